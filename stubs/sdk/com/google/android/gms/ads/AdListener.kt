// Stand-in for the AdMob SDK (play-services-ads 19, not served here): an ad service is not rebuilt.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
    open fun onAdClosed() {}
}

class LoadAdError(val code: Int, val message: String)

/** Answers a load later on the main looper: a blank unit id fails, any other loads. */
internal fun answerLoad(adUnitId: String?, listener: AdListener?, loaded: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isNullOrBlank()) listener?.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id"))
        else loaded()
    }
}
