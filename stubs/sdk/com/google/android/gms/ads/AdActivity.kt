// Stand-in for the AdMob SDK (play-services-ads 19, not served here): the full-screen ad screen, showing
// a plain placeholder.
package com.google.android.gms.ads

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

class AdActivity : Activity() {
    companion object {
        internal var showing: InterstitialAd? = null
    }

    private var ad: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ad = showing
        showing = null
        setContentView(TextView(this).apply {
            text = "Test ad\n${ad?.adUnitId}"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A))
            setOnClickListener { ad?.adListener?.onAdClicked() }
        })
        ad?.adListener?.onAdOpened()
    }

    override fun onDestroy() {
        super.onDestroy()
        ad?.adListener?.onAdClosed()
    }
}
