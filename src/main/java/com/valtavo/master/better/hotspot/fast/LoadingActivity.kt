package com.valtavo.master.better.hotspot.fast

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtavo.master.better.hotspot.fast.helper.ActivityRecord

/**
 * The launch screen. On a cold start it opens the home screen; shown again when the app comes back
 * from the background, it closes and so returns to the screen the user was on.
 */
class LoadingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ActivityRecord.homeLaunched) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // finish() runs on both paths, so this screen never stays in the back stack.
        finish()
    }
}
