package com.valtavo.master.better.hotspot.fast.ad

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

interface Native : Ad {
    /**
     * Renders the ad into adContainer, with activity hosting the ad's views.
     */
    fun show(activity: AppCompatActivity, adContainer: FrameLayout)
}
