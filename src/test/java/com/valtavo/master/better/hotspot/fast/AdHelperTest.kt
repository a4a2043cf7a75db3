package com.valtavo.master.better.hotspot.fast

import android.os.Looper
import android.util.ArrayMap
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdActivity
import com.valtavo.master.better.hotspot.fast.ad.AdHelper
import com.valtavo.master.better.hotspot.fast.ad.AdMobInterstitial
import com.valtavo.master.better.hotspot.fast.ad.Interstitial
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import com.valtavo.master.better.hotspot.fast.model.AdConfig
import com.valtavo.master.better.hotspot.fast.model.AdConfigInfo
import com.valtavo.master.better.hotspot.fast.model.PositionConfig
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * All tests share AdHelper's process state. configure clears storage, and name order lets the a_
 * test run first.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AdHelperTest {
    /**
     * connect gets the given sources. result gets one native source. The totals are 20 shows and
     * 20 clicks.
     */
    private fun configure(expire: Int = 3000, showLimit: Int = 9, clickLimit: Int = 9, vararg ads: AdConfig) {
        SpUtils.sp.edit().clear().commit()
        val positions = ArrayMap<String, PositionConfig>()
        positions["connect"] = PositionConfig("connect", showLimit, clickLimit, ads.toList())
        positions["result"] = PositionConfig("result", 9, 9, listOf(AdConfig(1, 10, "result-main", "native", "admob")))
        AppConfig.adConfig = AdConfigInfo(20, 20, expire, positions)
        // Sorted after setting, so the sources are tried in priority order.
        AppConfig.sortAdsPriority()
    }

    private fun load(name: String = "connect") {
        AdHelper.requestAd(name, true)
        // Idling the main looper lets the load callbacks finish before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun unitId(name: String = "connect") =
        (AdHelper.getAd(name, "test", false) as AdMobInterstitial?)?.ad?.adUnitId

    private fun interstitial(id: String, priority: Int, timeout: Int = 10) =
        AdConfig(priority, timeout, id, "interstitial", "admob")

    // Runs first: the daily reset happens when AdHelper is first used in the process.
    @Test
    fun a_dailyCountersResetWhenTheStoredDateIsAnotherDay() {
        // A stored date from another day forces the reset. The month is zero-based like
        // Calendar.MONTH, as checked below.
        SpUtils.putString("master_date", "2000-0-1")
        SpUtils.putInt("connect_ad_show_count", 5)
        SpUtils.putInt("total_ad_click_count", 3)
        AdHelper.requestResultNativeAd()
        assertEquals(0, SpUtils.getInt("connect_ad_show_count"))
        assertEquals(0, SpUtils.getInt("total_ad_click_count"))
        val now = Calendar.getInstance()
        assertEquals("${now.get(Calendar.YEAR)}-${now.get(Calendar.MONTH)}-${now.get(Calendar.DAY_OF_MONTH)}",
            SpUtils.getString("master_date"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sourcesAreTriedHighestPriorityFirstAndAFailingOneFallsThrough() {
        // Priority 3 has an empty unit id and fails, so "second" loads. Loading stops there, so
        // "third" never loads and the next call gets null.
        configure(ads = arrayOf(interstitial("third", 1), interstitial("second", 2), interstitial("", 3)))
        load()
        assertEquals("second", unitId())
        assertNull(unitId())
    }

    @Test
    fun timeoutMovesOnWhileTheLateAdIsStillCached() {
        // A timeout of 0 moves on to "next" at once, yet "late" still finishes and is cached. It
        // is handed out first.
        configure(ads = arrayOf(interstitial("late", 3, timeout = 0), interstitial("next", 2)))
        load()
        assertEquals("late", unitId())
        assertEquals("next", unitId())
    }

    @Test
    fun expiredAdIsNotHandedOut() {
        // An expire of 0 makes the loaded ad stale at once.
        configure(expire = 0, ads = arrayOf(interstitial("old", 1)))
        load()
        assertNull(unitId())
    }

    @Test
    fun showAndClickLimitsHoldPerPositionAndInTotal() {
        // With both limits at 1, one show reaches the connect limit, so the next load caches
        // nothing.
        configure(showLimit = 1, clickLimit = 1, ads = arrayOf(interstitial("main", 1)))
        load()
        (AdHelper.getAd("connect", "test", false) as Interstitial).show(null)
        assertEquals(1, SpUtils.getInt("connect_ad_show_count"))
        assertEquals(1, SpUtils.getInt("total_ad_show_count"))
        load()
        assertNull(unitId())

        // One click reaches the connect click limit on its own. result stays open until total
        // clicks or shows reach 20.
        SpUtils.putInt("connect_ad_show_count", 0)
        SpUtils.putInt("connect_ad_click_count", 1)
        assertFalse(AdHelper.isWithinLimits("connect"))
        assertTrue(AdHelper.isWithinLimits("result"))
        SpUtils.putInt("total_ad_click_count", 20)
        assertFalse(AdHelper.isWithinLimits("result"))
        SpUtils.putInt("total_ad_click_count", 0)
        SpUtils.putInt("total_ad_show_count", 20)
        assertFalse(AdHelper.isWithinLimits("result"))
    }

    @Test
    fun twoClicksOnAnInterstitialLockAdsFor96Hours() {
        configure(ads = arrayOf(interstitial("main", 1)))
        load()
        (AdHelper.getAd("connect", "test", false) as Interstitial).show(null)
        val screen = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        val content = (screen.findViewById<FrameLayout>(android.R.id.content)).getChildAt(0)
        // Clicks on the ad screen count as connect clicks.
        content.performClick()
        assertFalse(AdHelper.inMultiClickLimit())
        content.performClick()
        assertEquals(2, SpUtils.getInt("connect_ad_click_count"))
        assertTrue(AdHelper.inMultiClickLimit())
        // During the lock, requestAd returns null instead of a job.
        assertNull(AdHelper.requestAd("connect", true))

        // 97 hours ago lies past the 96-hour lock, so loading works again.
        SpUtils.sp.edit().putLong("multi_click_ts", System.currentTimeMillis() - 97 * 3600 * 1000L).commit()
        load()
        assertEquals("main", unitId())
    }

    @Test
    fun nativeAdIsRenderedIntoTheResultScreen() {
        configure(ads = arrayOf(interstitial("main", 1)))
        // Creating the screen loads and shows the result-main native from configure.
        val screen = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val container = screen.findViewById<FrameLayout>(R.id.ad_container)
        // The headline carries the unit id. The click counts against the result position.
        assertEquals("Test ad result-main", container.findViewById<TextView>(R.id.headline).text)
        container.findViewById<TextView>(R.id.call_to_action).apply { assertEquals("Open", text) }.performClick()
        assertEquals(1, SpUtils.getInt("result_ad_show_count"))
        assertEquals(1, SpUtils.getInt("result_ad_click_count"))
    }
}
