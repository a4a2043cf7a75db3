// Stand-in for the AdMob SDK (play-services-ads 19, not served here): a loaded native ad with plain
// placeholder content.
package com.google.android.gms.ads.formats

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent

class UnifiedNativeAd internal constructor(adUnitId: String, internal val listener: AdListener?) : NativeAd() {
    val headline: String = "Test ad $adUnitId"
    val body: String = "Placeholder native ad"
    val callToAction: String? = "Open"
    val icon: Image? = Image(ColorDrawable(Color.rgb(0xF5, 0x7C, 0x00)))
    val mediaContent = MediaContent(ColorDrawable(Color.rgb(0x00, 0x79, 0x6B)))

    interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}
