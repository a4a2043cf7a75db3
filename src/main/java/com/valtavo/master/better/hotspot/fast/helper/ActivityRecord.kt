/*
 * Holds process-wide state shared by the lifecycle callbacks: weak references to open ad screens,
 * a count of started activities, and flags steering background returns and home events.
 */
package com.valtavo.master.better.hotspot.fast.helper

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

object ActivityRecord {
    var adActivitys = ArrayList<WeakReference<Activity>>()
    var activityCount = 0
    var isConnecting = false
    var closedAd = false
    var needDoWhenBackApp: (() -> Unit)? = null
    var isShowingConnectAd = false
    var homeLaunched = false
    var skipHomeEvent = false

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(RecordLifecycleCallbacks())
    }
}
