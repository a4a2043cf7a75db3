/*
 * Resumes a continuation with null after timeout milliseconds, unless something has already
 * resumed it.
 */
package com.valtavo.master.better.hotspot.fast.utils

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay

suspend fun CancellableContinuation<Any?>.resumeNullAfterDelay(timeout: Long) {
    delay(timeout)
    // Skips the resume when the continuation is already complete, since it would reject a second
    // resume.
    if (!isCompleted) {
        resume(null)
    }
}
