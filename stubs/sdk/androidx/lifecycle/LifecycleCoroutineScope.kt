// Stand-in for lifecycle-runtime-ktx's coroutine scope (2.2.0 is not served; later versions keep the
// implementation internal). The app's own LifecycleOwnerKt.kt builds it.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

abstract class LifecycleCoroutineScope : CoroutineScope {
    abstract val lifecycle: Lifecycle

    /** Runs [block] once the lifecycle has reached RESUMED. */
    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job = launch {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            suspendCancellableCoroutine { continuation ->
                lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            lifecycle.removeObserver(this)
                            continuation.resume(Unit)
                        }
                    }
                })
            }
        }
        // Unlike lifecycle-runtime-ktx, the block is not paused when the lifecycle later drops
        // below RESUMED.
        block()
    }
}

/** Cancels its coroutines when the lifecycle is destroyed. */
class LifecycleCoroutineScopeImpl(
    override val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : LifecycleCoroutineScope(), LifecycleEventObserver {
    fun register() {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) coroutineContext.cancel()
        else lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
