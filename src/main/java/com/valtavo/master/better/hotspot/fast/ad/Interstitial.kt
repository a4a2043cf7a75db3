package com.valtavo.master.better.hotspot.fast.ad

interface Interstitial : Ad {
    /**
     * onClose runs after the ad is dismissed. Pass null when nothing should follow.
     */
    fun show(onClose: (() -> Unit)?)
}
