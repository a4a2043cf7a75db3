package com.valtavo.master.better.hotspot.fast.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns the block's result, or null once [timeout] ms have passed; the block is not cancelled
 * then and keeps running in this scope.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> CoroutineScope.withTimeoutNotCancel(
    timeout: Long,
    block: suspend CoroutineScope.() -> T?
): T? = suspendCancellableCoroutine<Any?> { continuation ->
    val timer = launch { continuation.resumeNullAfterDelay(timeout) }
    // The timer and the block run as children of this scope and race to resume the continuation.
    launch { continuation.resumeWithBlockResult(timer, this, block) }
} as T?
