package com.valtavo.master.better.hotspot.fast.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.master.better.hotspot.fast.MasterApp

object Analytics {
    /**
     * lazy, so the instance is created on first use rather than when the object loads.
     */
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(MasterApp.instance) }

    fun setProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }
}
