/*
 * Turns AdMob's callback-based loading into suspend functions. Each request builds the ad against
 * the application instance and attaches listeners holding the continuation. It then starts the
 * load, and the listeners resume with a wrapper on success or with null on failure.
 */
package com.valtavo.master.better.hotspot.fast.ad

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.valtavo.master.better.hotspot.fast.MasterApp
import kotlinx.coroutines.suspendCancellableCoroutine

class AdMobRequest {
    suspend fun requestInterstitial(adCode: String): AdMobInterstitial? =
        suspendCancellableCoroutine { continuation ->
            val ad = InterstitialAd(MasterApp.instance)
            ad.adUnitId = adCode
            ad.adListener = InterstitialLoadListener(ad, continuation)
            ad.loadAd(AdRequest.Builder().build())
        }

    suspend fun requestNative(adCode: String): AdmobNative? =
        suspendCancellableCoroutine { continuation ->
            val result = AdmobNative()
            AdLoader.Builder(MasterApp.instance, adCode)
                .forUnifiedNativeAd(NativeAdLoadedListener(result, continuation))
                .withAdListener(NativeAdListener(continuation, result))
                .build()
                .loadAd(AdRequest.Builder().build())
        }
}
