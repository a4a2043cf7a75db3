/*
 * Lists servers for selection, logs analytics events at each step, and closes with RESULT_OK once
 * a row is clicked. Going back, through onClick or the system button, may first show an
 * interstitial that AdHelper holds under the "back" key requested in onCreate.
 */
package com.valtavo.master.better.hotspot.fast

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.master.better.hotspot.fast.ad.AdHelper
import com.valtavo.master.better.hotspot.fast.ad.Interstitial
import com.valtavo.master.better.hotspot.fast.adapter.ServerAdapter
import com.valtavo.master.better.hotspot.fast.analytics.Analytics
import com.valtavo.master.better.hotspot.fast.helper.ActivityRecord
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChooseServerActivity : AppCompatActivity() {
    lateinit var adapter: ServerAdapter
    lateinit var ad: Interstitial
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_server)
        Analytics.firebaseAnalytics.logEvent("listMaster", Bundle())
        adapter = ServerAdapter().apply {
            // Logs the country code from AppConfig.selectServer, or "master" when that server or
            // its code is null, before returning RESULT_OK.
            clickListener = {
                val countryCode = AppConfig.selectServer?.country_code?: "master"
                Analytics.firebaseAnalytics.logEvent("listMasterDo", Bundle().apply { putString("master1", countryCode) })
                setResult(RESULT_OK)
                finish()
            }
        }
        val rv = findViewById<RecyclerView>(R.id.rv_choose_server)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        val job = AppConfig.initServer()
        // Refresh the list once the server loading job has finished.
        job?.apply {
            GlobalScope.launch(Dispatchers.Main) {
                // join is skipped when isActive is false, so an already finished load refreshes
                // the adapter at once. A null job schedules no refresh.
                if (isActive)join()
                adapter.notifyDataSetChanged()
            }
        }
        AdHelper.requestAd("back", false)
    }

    fun onClick(view: View) {
        when(view.id) {
            R.id.iv_choose_server_back -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        Analytics.firebaseAnalytics.logEvent("backMaster", Bundle())
        // A back press while the activity is not resumed finishes without asking for an ad.
        if(lifecycle.currentState != Lifecycle.State.RESUMED) {
            finish()
            return
        }
        // A missing ad, or one that is not an Interstitial, also finishes at once. Otherwise
        // finish waits for the callback passed to show, which clears isShowingConnectAd first.
        val ad = AdHelper.getAd("back", "backMaster", false) ?: return finish()
        if(ad !is Interstitial) return finish()
        this.ad = ad
        ActivityRecord.isShowingConnectAd = true
        ad.show {
            ActivityRecord.isShowingConnectAd = false
            finish()
        }
    }

}
