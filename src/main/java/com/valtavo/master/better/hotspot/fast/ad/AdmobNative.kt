/*
 * Holds a loaded unified native ad and renders it into a container. NativeAdLoadedListener assigns
 * the ad field, and NativeAdListener calls the public click and impression callbacks. show
 * inflates the native layout, rounds the media, icon and button corners, and binds each asset view
 * to the ad view. It hands the ad over last and then fires the show callback.
 */
package com.valtavo.master.better.hotspot.fast.ad

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.valtavo.master.better.hotspot.fast.R
import com.valtavo.master.better.hotspot.fast.analytics.Property
import com.valtavo.master.better.hotspot.fast.databinding.LayoutNativeAdBinding
import com.valtavo.master.better.hotspot.fast.helper.AppConfig

class AdmobNative : Native {
    var onShow: (() -> Unit)? = null
    var onImpression: (() -> Unit)? = null
    var onClick: (() -> Unit)? = null
    /**
     * Captured when AdMobRequest builds the wrapper, which is before the load starts, so load time
     * counts toward expiry.
     */
    var createTime = System.currentTimeMillis()
    override var priority: Int = 0
    override var clickTimes: Int = 0
    override val ip = Property.connectedIp
    override val country = Property.connectedCountry

    override fun clickListener(onClick: () -> Unit) {
        this.onClick = onClick
    }

    /**
     * Uses the same seconds-based window as AdMobInterstitial: with no config, 1000 × 3000 ms.
     */
    override fun expired(): Boolean {
        return System.currentTimeMillis() - createTime >= 1000 * (AppConfig.adConfig?.expire
            ?: 3000)
    }

    override fun impressionListener(onImpression: () -> Unit) {
        this.onImpression = onImpression
    }

    override fun showListener(onShow: () -> Unit) {
        this.onShow = onShow
    }

    /**
     * Requires ad to be assigned; reading the lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    override fun show(activity: AppCompatActivity, adContainer: FrameLayout) {
        // Clearing first keeps repeated calls from stacking a second ad view in the same
        // container.
        adContainer.removeAllViews()
        // Passing the container with attachToRoot false gives the view the container's layout
        // params, and addView then adds the view once.
        val adView = activity.layoutInflater.inflate(R.layout.layout_native_ad, adContainer, false)
        adContainer.addView(adView)
        val adBinding = LayoutNativeAdBinding.bind(adView)

        val body = adBinding.body
        val cta = adBinding.callToAction
        val title = adBinding.headline
        val icon = adBinding.icon
        val media = adBinding.media
        media.corner(8)
        icon.corner(4)
        cta.corner(17)

        adBinding.adView.mediaView = media
        media.setMediaContent(ad.mediaContent)
        adBinding.adView.iconView = icon
        // The icon asset is optional; with no icon the image view keeps its previous drawable.
        ad.icon?.let {
            icon.setImageDrawable(it.drawable)
        }
        adBinding.adView.headlineView = title

        title.text = ad.headline

        adBinding.adView.bodyView = body
        body.text = ad.body

        val callToAction = ad.callToAction
        // The call-to-action view is registered and filled only when the ad supplies text.
        // Otherwise cta is left unregistered and its text unchanged.
        if (callToAction != null) {
            adBinding.adView.callToActionView = cta
            cta.text = callToAction
        }


        // The ad is set after all asset views are registered, so the ad view can tie the ad to
        // them before onShow fires.
        adBinding.adView.setNativeAd(ad)
        onShow?.invoke()
    }

    /**
     * Assigned by NativeAdLoadedListener on load success, before the continuation resumes with
     * this wrapper.
     */
    lateinit var ad: UnifiedNativeAd
}
