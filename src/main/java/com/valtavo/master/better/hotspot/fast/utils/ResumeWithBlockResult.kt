/*
 * Runs block in scope, resumes the continuation with its result unless it is already completed,
 * and then cancels job.
 */
package com.valtavo.master.better.hotspot.fast.utils

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

suspend fun CancellableContinuation<Any?>.resumeWithBlockResult(
    job: Job,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Any?
) {
    val result = scope.block()
    if (!isCompleted) {
        resume(result)
    }
    // job is cancelled whether or not this result was the one delivered. If block throws, neither
    // the resume nor the cancel happens.
    job.cancel()
}
