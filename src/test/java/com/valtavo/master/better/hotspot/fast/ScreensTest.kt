package com.valtavo.master.better.hotspot.fast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.valtavo.master.better.hotspot.fast.analytics.Property
import com.valtavo.master.better.hotspot.fast.backend.BackendStandIn
import com.valtavo.master.better.hotspot.fast.helper.ActivityRecord
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Every test starts as a cold start with one activity in front.
     */
    @Before
    fun appStartsInFront() {
        ActivityRecord.homeLaunched = false
        ActivityRecord.activityCount = 1
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun started(from: Activity) = shadowOf(from).nextStartedActivity

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun connectShowsTheConnectAdThenTheResultAndDisconnectTheDisconnectedResult() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Country code JP becomes the connected country.
        AppConfig.selectServer = com.valtavo.master.better.hotspot.fast.model.Server("Japan", "JP", null)
        home.findViewById<View>(R.id.connect).performClick()
        assertTrue(Core.running)
        assertEquals("JP", Property.connectedCountry)
        val ad = Robolectric.buildActivity(AdActivity::class.java, started(home)).setup()
        // While the ad is up, the result screen has not started.
        assertTrue(ActivityRecord.isShowingConnectAd)
        assertNull(started(home))
        // Finishing the ad runs onClose, which opens the result screen.
        ad.get().finish()
        ad.pause().stop().destroy()
        val connected = Robolectric.buildActivity(ResultActivity::class.java, started(home)).setup().get()
        assertEquals("Connected", text(connected, R.id.result_text))
        assertEquals("Connection succeeded", text(connected, R.id.title))

        home.findViewById<View>(R.id.connect).performClick()
        assertFalse(Core.running)
        assertNull(Property.connectedCountry)
        val disconnected = Robolectric.buildActivity(ResultActivity::class.java, started(home)).setup().get()
        assertEquals("Disconnected", text(disconnected, R.id.result_text))
        assertEquals("Connection ended", text(disconnected, R.id.title))
    }

    @Test
    fun serverListShowsTheBackendServersAndATapReturnsTheChoice() {
        val backend = BackendStandIn().start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.server).performClick()
        val list = Robolectric.buildActivity(ChooseServerActivity::class.java, started(home)).setup().get()
        // Waits for the server list load.
        runBlocking { AppConfig.initServer()?.join() }
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.rv_choose_server)
        // Measure and layout make the RecyclerView create its rows.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        assertEquals(3, rows.adapter!!.itemCount)
        val germany = rows.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("Germany (Frankfurt)", germany.text.toString())
        germany.performClick()
        assertEquals("DE", AppConfig.selectServer!!.country_code)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertTrue(list.isFinishing)
        // Robolectric does not deliver results, so home receives this one by hand.
        shadowOf(home).receiveResult(Intent(home, ChooseServerActivity::class.java), Activity.RESULT_OK, null)
        assertEquals("Germany", text(home, R.id.server))
        backend.stop()
    }

    @Test
    fun backShowsTheCachedInterstitialAndClosesOnlyAfterIt() {
        val list = Robolectric.buildActivity(ChooseServerActivity::class.java).setup().get()
        // Back starts the ad instead of finishing, and the screen finishes only once the ad
        // closes.
        list.onBackPressed()
        assertFalse(list.isFinishing)
        val ad = Robolectric.buildActivity(AdActivity::class.java, started(list)).setup()
        ad.get().finish()
        ad.pause().stop().destroy()
        assertTrue(list.isFinishing)
    }

    @Test
    fun backgroundReturnShowsTheLaunchScreenExceptWhileConnectingAndFinishesAdScreens() {
        // With no activity counted, the launcher is first and opens home.
        ActivityRecord.activityCount = 0
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup()
        val homeIntent = started(loading.get())
        assertEquals(HomeActivity::class.java.name, homeIntent.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup()
        loading.pause().stop().destroy()

        // Leaving and returning makes home start the launch screen.
        home.pause().stop().restart().resume()
        val launch = started(home.get())
        assertEquals(LoadingActivity::class.java.name, launch.component!!.className)
        val again = Robolectric.buildActivity(LoadingActivity::class.java, launch).setup()
        // The screen finishes without starting home again.
        assertTrue(again.get().isFinishing)
        assertNull(started(again.get()))
        again.pause().stop().destroy()

        // While connecting, a return opens no launch screen.
        ActivityRecord.isConnecting = true
        home.pause().stop().restart().resume()
        assertNull(started(home.get()))
        ActivityRecord.isConnecting = false

        // An ad screen left open is finished once the app goes to the background.
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup()
        home.pause().stop()
        ad.pause().stop()
        assertTrue(ad.get().isFinishing)
    }
}
