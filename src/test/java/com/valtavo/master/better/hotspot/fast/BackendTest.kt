package com.valtavo.master.better.hotspot.fast

import android.provider.Settings
import com.google.gson.Gson
import com.valtavo.master.better.hotspot.fast.backend.BackendStandIn
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import com.valtavo.master.better.hotspot.fast.model.AdConfigInfo
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackendTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            // One backend is shared by both tests.
            backend = BackendStandIn().start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Before
    fun deviceId() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "test-device")
    }

    @Test
    fun serverListLoadsOnceThroughTheEncryptedProtocol() {
        // !! because the first call must start a load.
        runBlocking { AppConfig.initServer()!!.join() }
        assertEquals(listOf("US", "DE", "JP"), AppConfig.servers.map { it.country_code })
        assertEquals("Frankfurt", AppConfig.servers[1].city!![0].city_name)
        // The list is loaded, so the second call returns null without a request.
        assertNull(AppConfig.initServer())
        // The answer's country header is stored where the app start reads it.
        assertEquals(SpUtils.getString("_a_de_c_"), SpUtils.getString("_a_ip_c_"))
    }

    @Test
    fun adConfigIsStoredForTheNextStart() {
        runBlocking { AppConfig.initAdConfig() }
        val stored = Gson().fromJson(SpUtils.getString("ad_config"), AdConfigInfo::class.java)
        // The stored entry is the first of ads_ret.
        assertEquals("connect-backend", stored.getPosition("connect")!!.ads[0].adId)
    }
}
