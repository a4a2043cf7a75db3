/*
 * Keeps per-placement caches of loaded ads, fills them from the configured ad list, and hands one
 * out only when the daily show/click limits and a multi-click cooldown allow it. requestAd
 * launches a main-dispatcher coroutine that tries the placement's ad entries in config order, each
 * under its own timeout, stops at the first that loads, and inserts it into the cache sorted by
 * priority. getAd pops the highest-priority cached ad and attaches click, show and impression
 * listeners that log analytics and bump the persisted counters. Those counters, the caches and the
 * job map are shared state, and the counters are reset when the object first initializes on a new
 * day.
 */
package com.valtavo.master.better.hotspot.fast.ad

import android.os.Bundle
import android.text.format.DateUtils
import android.util.ArrayMap
import com.valtavo.master.better.hotspot.fast.analytics.Analytics
import com.valtavo.master.better.hotspot.fast.analytics.Property
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import com.valtavo.master.better.hotspot.fast.utils.withTimeoutNotCancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.LinkedList

object AdHelper {
    /**
     * Holds the time of the last repeated click on one interstitial; inMultiClickLimit measures
     * its cooldown from this value.
     */
    private const val LAST_MULTI_CLICK_TS = "multi_click_ts"

    val adRequest = AdMobRequest()

    /**
     * Each list is kept in ascending priority order by requestAd, so removeLast in getAd yields
     * the highest priority.
     */
    private val caches = ArrayMap<String, LinkedList<Ad>>()

    /**
     * The last launched load per placement, so repeated requestAd calls reuse a load that is still
     * active.
     */
    private val jobs = ArrayMap<String, Job>()

    // Also resets the daily show/click counters when the stored date differs from today
    private val scope = CoroutineScope(Dispatchers.Main).also {
        // The stored month comes from Calendar.MONTH and is zero-based; it is only ever compared
        // with the same field, so the offset never matters.
        val date = SpUtils.getString("master_date")
        if (date.isNullOrEmpty()) {
            SpUtils.putString(
                "master_date",
                "${Calendar.getInstance().get(YEAR)}-${
                    Calendar.getInstance().get(
                        MONTH
                    )
                }-${Calendar.getInstance().get(DAY_OF_MONTH)}"
            )
        } else {
            // Expects exactly three numeric parts; a malformed stored value throws here, during
            // object initialization.
            val params = date.split("-")
            val year = params[0].toInt()
            val month = params[1].toInt()
            val day = params[2].toInt()
            val cYear = Calendar.getInstance().get(YEAR)
            val cMonth = Calendar.getInstance().get(MONTH)
            val cDay = Calendar.getInstance().get(DAY_OF_MONTH)
            // Any difference, including a clock moved backwards, counts as a new day.
            if (year != cYear || month != cMonth || day != cDay) {
                // Only these five placement names and the two totals are cleared here.
                SpUtils.putInt("loading_ad_show_count", 0)
                SpUtils.putInt("connect_ad_show_count", 0)
                SpUtils.putInt("result_ad_show_count", 0)
                SpUtils.putInt("back_ad_show_count", 0)
                SpUtils.putInt("home_native_ad_show_count", 0)
                SpUtils.putInt("total_ad_show_count", 0)
                SpUtils.putInt("loading_ad_click_count", 0)
                SpUtils.putInt("connect_ad_click_count", 0)
                SpUtils.putInt("result_ad_click_count", 0)
                SpUtils.putInt("back_ad_click_count", 0)
                SpUtils.putInt("home_native_ad_click_count", 0)
                SpUtils.putInt("total_ad_click_count", 0)
                SpUtils.putString("master_date", "$cYear-$cMonth-$cDay")
            }
        }
    }

    /**
     * Global caps are checked first. With no adConfig the limit becomes 0, so any stored count of
     * 0 or more fails. With no entry for the placement, only the global caps apply. Example:
     * position showLimit 10, stored show count 9 → true; 10 → false.
     */
    fun isWithinLimits(name: String): Boolean {
        if (SpUtils.getInt("total_ad_show_count") >= (AppConfig.adConfig?.showLimit ?: 0)) {
            return false
        }

        if (SpUtils.getInt("total_ad_click_count") >= (AppConfig.adConfig?.clickLimit ?: 0)) {
            return false
        }

        val result =
            AppConfig.adConfig?.getPosition(name) ?: return true
        return SpUtils.getInt("${name}_ad_show_count") < result.showLimit && SpUtils.getInt("${name}_ad_click_count") < result.clickLimit
    }

    /**
     * Returns null in cooldown, over limits, or when no unexpired ad is cached; key only labels
     * the analytics events.
     */
    fun getAd(name: String, key: String, autoRequest: Boolean): Ad? {
        val caches = caches[name]
        if (inMultiClickLimit()) {
            return null
        }
        if (!isWithinLimits(name)) {
            return null
        }
        if (caches.isNullOrEmpty()) {
            return null
        }
        // check valid
        if (!hasAvailableAd(name)) {
            return null
        }

        // Takes the highest-priority ad; among equal priorities, the one inserted earliest.
        val ad = caches.removeLast()
        // Native and other ads differ only in the event names logged by the listeners below.
        val isNative = ad is Native
        ad.clickListener {
            if (isNative) {
                Property.adRequestIp = ad.ip
                Analytics.setProperty("requestedNetAddress", ad.ip ?: "master")
                Property.adRequestCountry = ad.country
                Analytics.setProperty("requestedCityAddress", ad.country ?: "master")
                Analytics.firebaseAnalytics.logEvent("ad1Open3", Bundle().apply {
                    putString("master1", key)
                })
            } else {
                Property.adRequestIp = ad.ip
                Analytics.setProperty("requestedNetAddress", ad.ip ?: "master")
                Property.adRequestCountry = ad.country
                Analytics.setProperty("requestedCityAddress", ad.country ?: "master")
                Analytics.firebaseAnalytics.logEvent("ad3Open3", Bundle().apply {
                    putString("master1", key)
                })
            }
            // clickTimes lives on this ad instance; a second click on the same interstitial starts
            // the 96-hour cooldown that blocks getAd and requestAd.
            ad.clickTimes++
            if (ad is Interstitial && ad.clickTimes > 1) {
                SpUtils.sp.edit().putLong(LAST_MULTI_CLICK_TS, System.currentTimeMillis()).apply()
            }
            // These click counters, and the show counters below, are what isWithinLimits compares
            // against the configured limits.
            SpUtils.putInt("${name}_ad_click_count", SpUtils.getInt("${name}_ad_click_count") + 1)
            SpUtils.putInt("total_ad_click_count", SpUtils.getInt("total_ad_click_count") + 1)
        }
        ad.showListener {
            if (isNative) {
                Property.adRequestIp = ad.ip
                Analytics.setProperty("requestedNetAddress", ad.ip ?: "master")
                Property.adRequestCountry = ad.country
                Analytics.setProperty("requestedCityAddress", ad.country ?: "master")
                Analytics.firebaseAnalytics.logEvent("ad1Open1", Bundle().apply {
                    putString("master1", key)
                })
            } else {
                Property.adRequestIp = ad.ip
                Analytics.setProperty("requestedNetAddress", ad.ip ?: "master")
                Property.adRequestCountry = ad.country
                Analytics.setProperty("requestedCityAddress", ad.country ?: "master")
                Analytics.firebaseAnalytics.logEvent("ad2Open1", Bundle().apply {
                    putString("master1", key)
                })
            }

            // The show count rises on show, not on impression, so impressions never affect the
            // limits.
            SpUtils.putInt("${name}_ad_show_count", SpUtils.getInt("${name}_ad_show_count") + 1)
            SpUtils.putInt("total_ad_show_count", SpUtils.getInt("total_ad_show_count") + 1)
        }
        ad.impressionListener {
            if (isNative) {
                Property.adRequestIp = ad.ip
                Analytics.setProperty("requestedNetAddress", ad.ip ?: "master")
                Property.adRequestCountry = ad.country
                Analytics.setProperty("requestedCityAddress", ad.country ?: "master")
                Analytics.firebaseAnalytics.logEvent("ad1Open2", Bundle().apply {
                    putString("master1", key)
                })
            } else {
                Property.adRequestIp = ad.ip
                Analytics.setProperty("requestedNetAddress", ad.ip ?: "master")
                Property.adRequestCountry = ad.country
                Analytics.setProperty("requestedCityAddress", ad.country ?: "master")
                Analytics.firebaseAnalytics.logEvent("ad2Open2", Bundle().apply {
                    putString("master1", key)
                })
            }
        }

        // Refills only when this pop emptied the cache; the request is not forced.
        if (caches.isEmpty() && autoRequest) {
            requestAd(name, false)
        }
        return ad
    }

    /**
     * Prunes expired ads in place as a side effect. Expired ads are collected first and removed
     * afterwards, because removing from a LinkedList while forEach iterates would throw
     * ConcurrentModificationException.
     */
    fun hasAvailableAd(name: String): Boolean {
        val caches = caches[name]
        return if (caches != null) {
            val removedList = mutableListOf<Ad>()
            caches.forEach {
                if (it.expired()) {
                    removedList.add(it)
                }
            }
            caches.removeAll(removedList)

            caches.size > 0
        } else {
            false
        }

    }

    fun inMultiClickLimit(): Boolean {
        val now = System.currentTimeMillis()
        val lastMultiClickTs = SpUtils.sp.getLong(LAST_MULTI_CLICK_TS, 0)
        // A window of 96 hours. When no timestamp is stored, the default of 0 makes the difference
        // huge, so the limit is off.
        return now - lastMultiClickTs <= 96 * DateUtils.HOUR_IN_MILLIS
    }

    /**
     * Returns null during the cooldown. When over limits, when ads are already cached, or when a
     * load is active, it returns the existing job and starts nothing. force empties the cache so
     * that a new load can begin.
     */
    fun requestAd(name: String, force: Boolean): Job? {
        if (inMultiClickLimit()) {
            return null
        }
        if (!isWithinLimits(name)) {
            return jobs[name]
        }
        var job = jobs[name]

        var caches = caches[name]
        if (caches == null) {
            caches = LinkedList()
            this.caches[name] = caches
        }
        if (force) {
            caches.clear()
        }
        if (caches.isNotEmpty()) {
            return job
        }

        if ((job != null && job.isActive) || hasAvailableAd(name)) {
            return job
        }

        // If the placement has no config entry, the job completes without adding anything.
        job = scope.launch {
            AppConfig.adConfig?.getPosition(name)?.let { adConfigItem ->
                coroutineScope {
                    // loaded stays null when an attempt yields no ad, so the loop moves on to the
                    // next entry; a value of 1 ends it.
                    var loaded: Int?
                    for (i in 0 until adConfigItem.ads.size) {
                        loaded =
                            withTimeoutNotCancel(adConfigItem.ads[i].timeout * 1000L) {
                                val adItem = adConfigItem.ads[i]
                                val adCode = adItem.adId
                                val priority = adItem.priority
                                // An unrecognised type yields null, so that entry is skipped.
                                val ad: Ad? = when (adItem.type) {
                                    "interstitial" -> adRequest.requestInterstitial(adCode)
                                    "native" -> adRequest.requestNative(adCode)
                                    else -> null
                                }

                                if (ad != null) {
                                    ad.priority = priority

                                    if (caches.isEmpty()) {
                                        caches.addFirst(ad)
                                    } else {
                                        // Inserts before the first ad of equal or higher priority.
                                        // Example: cached priorities [1, 3] and a new ad with
                                        // priority 2 give index 1, so the list becomes [1, 2, 3].
                                        val index =
                                            caches.indexOfFirst { it.priority >= ad.priority }
                                        if (index == -1) {
                                            caches.addLast(ad)
                                        } else {
                                            caches.add(index, ad)
                                        }
                                    }
                                    1
                                } else {
                                    null
                                }
                            }
                        if (loaded != null) {
                            break
                        }
                    }
                }
            }
        }
        // Recorded so that later calls see an active job and do not launch a second load.
        jobs[name] = job
        return job
    }

    fun requestResultNativeAd(): Job? {
        // A non-forced request for the "result" placement, so it starts nothing while ads are
        // cached or a load is active.
        return requestAd("result", false)
    }
}
