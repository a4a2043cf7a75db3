// Stand-in for the AdMob SDK (play-services-ads 19, not served here): an ad service is not rebuilt.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener?,
    private val listener: AdListener?
) {
    fun loadAd(request: AdRequest) {
        answerLoad(adUnitId, listener) {
            onLoaded?.onUnifiedNativeAdLoaded(UnifiedNativeAd(adUnitId, listener))
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = apply { onLoaded = listener }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
