/*
 * Lazily creates one coroutine scope per lifecycle and caches it in mInternalScopeRef. The scope
 * runs on a SupervisorJob with the immediate main dispatcher.
 */
package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() {
        var impl: LifecycleCoroutineScopeImpl?
        // Reuse the cached scope; the compare-and-set keeps a single scope per lifecycle.
        while (true) {
            impl = lifecycle.mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (impl != null) {
                return impl
            }
            impl = LifecycleCoroutineScopeImpl(
                lifecycle, SupervisorJob() + Dispatchers.Main.immediate
            )
            if (lifecycle.mInternalScopeRef.compareAndSet(null, impl)) {
                // Only the caller whose compare-and-set succeeds registers its scope. Any other
                // caller loops and returns the cached instance.
                impl.register()
                return impl
            }
        }
    }
