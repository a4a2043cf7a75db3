/*
 * Reads identifiers and package data for the running app through MasterApp.instance: the
 * advertising ID, a device ID, the package name and its version name.
 */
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
    /**
     * The blocking lookup runs synchronously on the caller's thread inside the suspend block, and
     * any exception resumes with an empty string.
     */
    suspend fun advertsId(): String = suspendCancellableCoroutine { c ->
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(MasterApp.instance)
            c.resume(info.id)
        } catch (e: Exception) {
            c.resume("")
        }
    }

    /**
     * Returns ANDROID_ID unless it is null or empty, and only in that case falls back to the
     * TelephonyManager device ID.
     */
    fun deviceId(): String {
        return Settings.Secure.getString(
            MasterApp.instance.contentResolver,
            Settings.Secure.ANDROID_ID
        ).takeUnless { it.isNullOrEmpty() }
            ?: (MasterApp.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
    }

    fun packageName() = MasterApp.instance.packageName

    /**
     * Flags 0 request plain package info, and a null versionName becomes an empty string.
     */
    fun versionName(): String =
        MasterApp.instance.packageManager.getPackageInfo(packageName(), 0).versionName ?: ""
}
