/*
 * Resumes the interstitial load coroutine with null on failure. On success it resumes with a new
 * AdMobInterstitial around the same ad, and building that wrapper swaps this listener out.
 */
package com.valtavo.master.better.hotspot.fast.ad

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class InterstitialLoadListener(
    private val ad: InterstitialAd,
    private val continuation: CancellableContinuation<AdMobInterstitial?>
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        continuation.resume(null)
    }

    override fun onAdLoaded() {
        continuation.resume(AdMobInterstitial(ad))
    }
}
