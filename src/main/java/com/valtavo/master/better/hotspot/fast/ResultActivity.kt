/*
 * Shows the result screen for a connect or disconnect outcome chosen by the "show_type" intent
 * extra, and logs one analytics event each time it is created. Once resumed, it waits for any
 * pending result native ad request and then shows a native ad in the container.
 */
package com.valtavo.master.better.hotspot.fast

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.valtavo.master.better.hotspot.fast.ad.AdHelper
import com.valtavo.master.better.hotspot.fast.ad.Native
import com.valtavo.master.better.hotspot.fast.analytics.Analytics
import com.valtavo.master.better.hotspot.fast.databinding.ActivityResultBinding

class ResultActivity : AppCompatActivity() {
    var type = 1
    lateinit var binding: ActivityResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra defaults to 1. The value 2 gets the disconnect texts, and every other
        // value gets the connected ones. Any value but 1 logs resultMaster10, so 3 shows
        // "connected" but logs resultMaster10.
        type = intent.getIntExtra("show_type", 1)
        if (type == 1) {
            Analytics.firebaseAnalytics.logEvent("resultMaster1", Bundle())
        } else {
            Analytics.firebaseAnalytics.logEvent("resultMaster10", Bundle())
        }
        binding.back.setOnClickListener {
            finish()
        }
        if (type == 2) {
            binding.resultText.text = getString(R.string.disconnected)
            binding.resultImg.setImageResource(R.drawable.img_result_disconnect)
            binding.title.text = getString(R.string.result_disconnect)
        } else {
            binding.resultText.text = getString(R.string.connected)
            binding.resultImg.setImageResource(R.drawable.img_result_connected)
            binding.title.text = getString(R.string.result_connect)
        }

        // launchWhenResumed pauses this block whenever the activity drops below RESUMED. The state
        // check after join skips showing the ad if the screen left RESUMED while waiting for the
        // request.
        lifecycleScope.launchWhenResumed {
            AdHelper.requestResultNativeAd()?.join()
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                val ad = AdHelper.getAd("result", "resultMaster", true)
                // Only a Native ad fits the container, so any other result, including null, is
                // dropped.
                if (ad is Native) {
                    ad.show(this@ResultActivity, binding.adContainer)
                }
            }
        }
    }
}
