/*
 * On success, stores the loaded ad in the shared wrapper before resuming, so callers receive a
 * wrapper whose ad field is already set.
 */
package com.valtavo.master.better.hotspot.fast.ad

import com.google.android.gms.ads.formats.UnifiedNativeAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class NativeAdLoadedListener(
    private val result: AdmobNative,
    private val continuation: CancellableContinuation<AdmobNative?>
) :
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        result.ad = ad
        continuation.resume(result)
    }

}
