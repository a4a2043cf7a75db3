package com.valtavo.master.better.hotspot.fast

import com.github.shadowsocks.Core
import com.google.gson.Gson
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import com.valtavo.master.better.hotspot.fast.model.AdConfigInfo
import com.valtavo.master.better.hotspot.fast.utils.FieldManager
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MasterAppTest {
    @Test
    fun startFillsTheFieldMapReadsTheSortedAdConfigAndCopiesTheAcl() {
        // Robolectric has already run onCreate while creating the app.
        val app = RuntimeEnvironment.getApplication() as MasterApp
        assertEquals("nvFwybQzpN", FieldManager.mapToReplace("country"))
        assertEquals("oJSLy", FieldManager.mapToReplace("free_server"))
        // The asset lists each position's sources lowest priority first.
        assertEquals(listOf("connect-main", "connect-backup"),
            AppConfig.adConfig!!.getPosition("connect")!!.ads.map { it.adId })
        assertTrue(File(Core.deviceStorage.noBackupFilesDir, "bypass-lan.acl").exists())
        val installTime = SpUtils.sp.getLong("_a_d_t_", 0)
        assertTrue(installTime > 0)

        // The pause makes a rewritten install time differ from the first one.
        Thread.sleep(5)
        // The stored config replaces the asset one on the next onCreate, and expire 60 shows which
        // was read.
        SpUtils.putString("ad_config", Gson().toJson(AdConfigInfo(1, 1, 60, null)))
        app.onCreate()
        // The install time is written only once.
        assertEquals(installTime, SpUtils.sp.getLong("_a_d_t_", 0))
        assertEquals(60, AppConfig.adConfig!!.expire)
    }
}
