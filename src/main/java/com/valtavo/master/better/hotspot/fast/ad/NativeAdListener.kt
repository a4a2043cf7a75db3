/*
 * Resumes the native load coroutine with null on failure. After loading, it forwards clicks and
 * impressions to whatever callbacks are currently stored on the shared AdmobNative wrapper.
 */
package com.valtavo.master.better.hotspot.fast.ad

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class NativeAdListener(
    private val continuation: CancellableContinuation<AdmobNative?>,
    private val result: AdmobNative
) : AdListener() {
    override fun onAdClicked() {
        result.onClick?.invoke()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        continuation.resume(null)
    }

    override fun onAdImpression() {
        result.onImpression?.invoke()
    }
}
