package com.valtavo.master.better.hotspot.fast.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.valtavo.master.better.hotspot.fast.R

/** View binding for layout layout_native_ad, written in the shape that view binding generates. */
class LayoutNativeAdBinding private constructor(
    val root: View,
    val adView: UnifiedNativeAdView,
    val media: MediaView,
    val icon: ImageView,
    val headline: TextView,
    val body: TextView,
    val callToAction: TextView
) {
    companion object {
        /**
         * Only looks views up. The other views are expected inside ad_view, and layout_native_ad
         * must contain all six ids.
         */
        fun bind(root: View) = LayoutNativeAdBinding(
            root,
            root.findViewById(R.id.ad_view),
            root.findViewById(R.id.media),
            root.findViewById(R.id.icon),
            root.findViewById(R.id.headline),
            root.findViewById(R.id.body),
            root.findViewById(R.id.call_to_action)
        )
    }
}
