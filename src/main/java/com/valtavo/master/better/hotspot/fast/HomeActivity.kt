package com.valtavo.master.better.hotspot.fast

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.Core
import com.valtavo.master.better.hotspot.fast.ad.AdHelper
import com.valtavo.master.better.hotspot.fast.ad.Interstitial
import com.valtavo.master.better.hotspot.fast.ad.Native
import com.valtavo.master.better.hotspot.fast.analytics.Analytics
import com.valtavo.master.better.hotspot.fast.analytics.Property
import com.valtavo.master.better.hotspot.fast.helper.ActivityRecord
import com.valtavo.master.better.hotspot.fast.helper.AppConfig

/**
 * The main screen. It shows the connection state and the chosen server, and starts or stops the
 * service.
 */
class HomeActivity : AppCompatActivity() {
    private lateinit var state: TextView
    private lateinit var connect: Button
    private lateinit var server: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        state = findViewById(R.id.state)
        connect = findViewById(R.id.connect)
        server = findViewById(R.id.server)
        // Core.running decides what a tap does, so the button follows the service state rather
        // than keeping its own.
        connect.setOnClickListener { if (Core.running) disconnect() else connect() }
        server.setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(this, ChooseServerActivity::class.java), REQUEST_SERVER)
        }
        showState()
        // The request waits while the screen is paused. The join can end after the screen has left
        // the resumed state, which is why that state is checked again below.
        lifecycleScope.launchWhenResumed {
            AdHelper.requestAd("home_native", false)?.join()
            // The ad is shown only into a resumed screen, not one the user has already left.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                val ad = AdHelper.getAd("home_native", "homeMaster", true)
                if (ad is Native) {
                    ad.show(this@HomeActivity, findViewById<FrameLayout>(R.id.ad_container))
                }
            }
        }
    }

    private fun connect() {
        // isConnecting spans the start so that a return from the background in the meantime opens
        // no launch screen, as ScreensTest checks.
        ActivityRecord.isConnecting = true
        Core.startService()
        setConnectedCountry(AppConfig.selectServer?.country_code)
        ActivityRecord.isConnecting = false
        showState()
        val ad = AdHelper.getAd("connect", "connectMaster", true)
        // With an interstitial, the result screen opens only after the ad closes. Without one, it
        // opens at once.
        if (ad is Interstitial) {
            ActivityRecord.isShowingConnectAd = true
            ad.show {
                ActivityRecord.isShowingConnectAd = false
                showResult(1)
            }
        } else {
            showResult(1)
        }
    }

    private fun disconnect() {
        ActivityRecord.isConnecting = true
        Core.stopService()
        setConnectedCountry(null)
        ActivityRecord.isConnecting = false
        showState()
        showResult(2)
    }

    private fun setConnectedCountry(country: String?) {
        Property.connectedCountry = country
        // A null country is sent as "master", since setProperty needs a non-null value.
        Analytics.setProperty("linkCityAddress", country ?: "master")
    }

    private fun showResult(type: Int) {
        // A show_type of 1 gives the connected result and 2 the disconnected one, as ScreensTest
        // checks.
        startActivity(Intent(this, ResultActivity::class.java).putExtra("show_type", type))
    }

    private fun showState() {
        state.setText(if (Core.running) R.string.connected else R.string.disconnected)
        connect.setText(if (Core.running) R.string.disconnect else R.string.connect)
        server.text = AppConfig.selectServer?.country_name ?: getString(R.string.choose_server)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SERVER && resultCode == RESULT_OK) {
            // A new server chosen while connected updates the reported country. While
            // disconnected, it stays null.
            if (Core.running) setConnectedCountry(AppConfig.selectServer?.country_code)
            showState()
        }
    }

    companion object {
        private const val REQUEST_SERVER = 1
    }
}
