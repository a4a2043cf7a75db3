/*
 * Wraps a loaded AdMob interstitial and forwards its click, close and open events to callbacks
 * held in fields. Callers set those callbacks through the listener methods before calling show.
 * show stores the close callback, fires the show callback and then displays the ad.
 */
package com.valtavo.master.better.hotspot.fast.ad

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.valtavo.master.better.hotspot.fast.analytics.Property
import com.valtavo.master.better.hotspot.fast.helper.AppConfig

class AdMobInterstitial(val ad: InterstitialAd) : Interstitial {
    private var onClose: (() -> Unit)? = null
    private var onImpression: (() -> Unit)? = null
    private var onShow: (() -> Unit)? = null
    private var onClick: (() -> Unit)? = null
    override var priority: Int = 0
    override var clickTimes: Int = 0
    /**
     * Set when the wrapper is built, which InterstitialLoadListener does at load success. expired
     * measures from this moment.
     */
    private var createTime = System.currentTimeMillis()
    override val ip = Property.connectedIp

    override val country = Property.connectedCountry

    /**
     * This replaces the listener that was installed for loading. onAdOpened is reported as an
     * impression.
     */
    init {
        ad.adListener = object : AdListener() {
            override fun onAdClicked() {
                onClick?.invoke()
            }

            override fun onAdClosed() {
                onClose?.invoke()
            }

            override fun onAdOpened() {
                onImpression?.invoke()
            }
        }
    }

    override fun show(onClose: (() -> Unit)?) {
        this.onClose = onClose
        onShow?.invoke()
        ad.show()
    }

    override fun clickListener(onClick: () -> Unit) {
        this.onClick = onClick
    }

    /**
     * expire is read as seconds, so an expire of 30 gives 30,000 ms. With no ad config, the 3000
     * fallback gives 3,000,000 ms, which is 50 minutes.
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
}
