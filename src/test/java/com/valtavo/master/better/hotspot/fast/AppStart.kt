package com.valtavo.master.better.hotspot.fast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdActivity
import com.valtavo.master.better.hotspot.fast.backend.BackendStandIn
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import kotlinx.coroutines.runBlocking
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import org.junit.AfterClass
import org.junit.FixMethodOrder
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf

/**
 * The app's start on Robolectric, its host here (not part of the test run): the backend stand-in
 * serves it, Robolectric creates MasterApp and the launcher as Android would, and the start walks a
 * user's way through the screens, printing what each shows.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AppStart {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            // One backend for the whole class, so both starts talk to the same one.
            backend = BackendStandIn().start()
            // A device has an id: set it before Robolectric creates the app.
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "robolectric-device")
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()

        /** Creates the activity that [from] started last, as Android would. */
        fun <T : Activity> follow(from: Activity, type: Class<T>): T {
            // nextStartedActivity takes the intent off the queue. Fails when a different screen
            // was started.
            val intent = shadowOf(from).nextStartedActivity
            check(intent.component?.className == type.name) { "expected ${type.simpleName}, got $intent" }
            // Idling lets the new screen's posted work run before it is printed.
            return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * Collects texts depth-first. Blank ones are dropped and newlines turned into spaces,
         * keeping one line per screen.
         */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString().replace('\n', ' ')).filter { it.isNotBlank() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun print(activity: Activity) {
            println("== ${activity.javaClass.simpleName}: ${texts(activity.window.decorView).joinToString(" | ")}")
        }
    }

    @Test
    fun a_firstStart() {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        println("== LoadingActivity finished: ${loading.isFinishing}")
        val home = follow(loading, HomeActivity::class.java)
        print(home)

        home.findViewById<View>(R.id.server).performClick()
        val list = follow(home, ChooseServerActivity::class.java)
        // Joining waits for a load the list screen may have started. Returns null when the list is
        // already loaded.
        runBlocking { AppConfig.initServer()?.join() }
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.rv_choose_server)
        // Without measure and layout the RecyclerView creates no row holders, and the lookup below
        // returns null.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        print(list)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric does not deliver results itself, so the list's result code is passed to home
        // here.
        shadowOf(home).receiveResult(Intent(home, ChooseServerActivity::class.java), shadowOf(list).resultCode, null)
        print(home)

        home.findViewById<View>(R.id.connect).performClick()
        // The connect interstitial opens AdActivity. Finishing it runs onClose, which starts
        // ResultActivity.
        val ad = Robolectric.buildActivity(AdActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        print(ad.get())
        ad.get().finish()
        ad.pause().stop().destroy()
        val result = follow(home, ResultActivity::class.java)
        print(result)
        result.findViewById<View>(R.id.back).performClick()
        println("== ResultActivity finished: ${result.isFinishing}")
        print(home)

        // The second tap disconnects, since Core.running is now true.
        home.findViewById<View>(R.id.connect).performClick()
        print(home)
        print(follow(home, ResultActivity::class.java))

        // The ad config that this start asked the backend for is stored for the next start.
        repeat(50) { if (SpUtils.getString("ad_config") == null) Thread.sleep(100) }
        println("== stored ad_config: ${SpUtils.getString("ad_config")}")
    }

    @Test
    fun b_secondStart() {
        // Runs after a_firstStart by name order and prints the sources this start read.
        println("== second start, connect ad sources: ${AppConfig.adConfig?.getPosition("connect")?.ads}")
    }
}
