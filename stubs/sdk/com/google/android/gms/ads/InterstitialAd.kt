// Stand-in for the AdMob SDK (play-services-ads 19, not served here): an ad service is not rebuilt.
package com.google.android.gms.ads

import android.content.Context
import android.content.Intent

class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        answerLoad(adUnitId, adListener) { adListener?.onAdLoaded() }
    }

    /** Opens [AdActivity], which reports opened, clicked and closed to [adListener]. */
    fun show() {
        // Unlike AdMob, opens even when unloaded.
        AdActivity.showing = this
        context.startActivity(Intent(context, AdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
