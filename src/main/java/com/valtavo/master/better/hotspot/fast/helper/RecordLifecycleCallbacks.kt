/*
 * Tracks every activity of the app through lifecycle callbacks, reading and writing the shared
 * state in ActivityRecord. Creating the loading screen logs launch events and, on a cold start,
 * preloads ads. Each start increments a counter that each stop decrements, so zero means the app
 * is in the background. On return from the background it runs a one-shot pending action and
 * reopens the loading screen; on leaving, it finishes the ad screens it still references.
 */
package com.valtavo.master.better.hotspot.fast.helper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.ads.AdActivity
import com.valtavo.master.better.hotspot.fast.HomeActivity
import com.valtavo.master.better.hotspot.fast.LoadingActivity
import com.valtavo.master.better.hotspot.fast.ad.AdHelper
import com.valtavo.master.better.hotspot.fast.analytics.Analytics
import java.lang.ref.WeakReference

class RecordLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AdActivity) {
            ActivityRecord.adActivitys.add(WeakReference<Activity>(activity))
        }
        if (activity is LoadingActivity) {
            Analytics.firebaseAnalytics.logEvent("launchMaster", Bundle())
            // homeLaunched is set only when HomeActivity is created, so the first loading screen
            // in a process is logged as cold and any later one as hot.
            if (ActivityRecord.homeLaunched) {
                Analytics.firebaseAnalytics.logEvent("hotMaster", Bundle())
            } else {
                Analytics.firebaseAnalytics.logEvent("coldMaster", Bundle())
            }
        }
        if (activity is LoadingActivity) {
            // Preloading here happens only before home exists; after that, resuming HomeActivity
            // requests the connect and result ads instead.
            if (!ActivityRecord.homeLaunched) {
                AdHelper.requestAd("connect", false)
                AdHelper.requestResultNativeAd()
                AdHelper.requestAd("home_native", false)
            }
        }
        if (activity is HomeActivity) {
            ActivityRecord.homeLaunched = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is HomeActivity) {
            // The flag is set when HomeActivity stops, so the start right after that stop is not
            // logged; clearing it lets the following start log again.
            if (ActivityRecord.skipHomeEvent) {
                ActivityRecord.skipHomeEvent = false
            } else {
                Analytics.firebaseAnalytics.logEvent("homeMaster", Bundle())
            }
        }

        // A zero count before incrementing means the app is coming to the foreground; the pending
        // action runs once and is then dropped.
        if (ActivityRecord.activityCount == 0) {
            ActivityRecord.needDoWhenBackApp?.invoke()
            ActivityRecord.needDoWhenBackApp = null
        }
        // Coming back from the background: show the loading screen again
        if (ActivityRecord.activityCount == 0
            && activity !is LoadingActivity
            && !ActivityRecord.isConnecting && !ActivityRecord.isShowingConnectAd
        ) {
            // Skipped when the starting activity is the loading screen itself, and while a
            // connection runs or a connect ad is showing.
            activity.startActivity(Intent(activity, LoadingActivity::class.java))
        }

        // The increment comes after the checks above so they see the count from before this start.
        ActivityRecord.activityCount++
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is HomeActivity) {
            AdHelper.requestAd("connect", false)
            AdHelper.requestResultNativeAd()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AdActivity) {
            ActivityRecord.adActivitys.forEach {
                if (activity == it.get()) {
                    ActivityRecord.adActivitys.remove(it)
                    // This returns from the whole method right after the removal, so the loop
                    // never continues over the changed list.
                    return
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        ActivityRecord.activityCount--
        if (ActivityRecord.activityCount == 0) {
            // Reaching zero means nothing is visible, so every still-live ad screen is finished
            // and the list is emptied.
            ActivityRecord.adActivitys.forEach {
                val adActivity = it.get()
                if (adActivity != null) {
                    ActivityRecord.closedAd = true
                    adActivity.finish()
                }
            }
            ActivityRecord.adActivitys.clear()
            // Resetting this keeps a stale value from blocking the reopen check in
            // onActivityStarted.
            ActivityRecord.isShowingConnectAd = false
        }
        if (activity is HomeActivity) {
            ActivityRecord.skipHomeEvent = true
        }
    }
}
