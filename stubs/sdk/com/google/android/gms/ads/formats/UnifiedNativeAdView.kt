// Stand-in for the AdMob SDK (play-services-ads 19, not served here): reports the impression when an ad
// is set and a click on the call-to-action view.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null

    fun setNativeAd(ad: UnifiedNativeAd) {
        callToActionView?.setOnClickListener { ad.listener?.onAdClicked() }
        // Impression counts at once here, unlike AdMob.
        ad.listener?.onAdImpression()
    }
}
