package com.valtavo.master.better.hotspot.fast.utils

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valtavo.master.better.hotspot.fast.MasterApp

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("HardwareIds")
object AppInfo {
    suspend fun advertsId(): String = suspendCancellableCoroutine { c ->
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(MasterApp.getInstance())
            c.resume(info.id)
        } catch (e: Exception) {
            c.resume("")
        }
    }

    fun deviceId(): String {
        // The ID is read through Settings.System although the key is a Settings.Secure constant.
        return Settings.System.getString(
            MasterApp.getInstance().contentResolver,
            Settings.Secure.ANDROID_ID
        ).takeUnless { it.isNullOrEmpty() }
            ?: (MasterApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
    }

    fun packageName() = MasterApp.getInstance().packageName
}
