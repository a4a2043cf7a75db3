/*
 * Wraps the private "master_data" SharedPreferences with string and int accessors. Writes use
 * apply, so they are saved asynchronously.
 */
package com.valtavo.master.better.hotspot.fast.utils

import android.content.Context
import android.content.SharedPreferences

import com.valtavo.master.better.hotspot.fast.MasterApp

object SpUtils {
    /**
     * Created on first use of SpUtils, so MasterApp.instance must already be set by then.
     */
    val sp: SharedPreferences =
        MasterApp.instance.getSharedPreferences("master_data", Context.MODE_PRIVATE)


    fun putString(key: String, value: String?) {
        // Null or empty values are ignored, so this cannot clear a stored string.
        if (value.isNullOrEmpty()) {
            return
        }
        sp.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? {
        // Returns null for a missing key.
        return sp.getString(key, null)
    }

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int {
        // A missing key reads as 0.
        return sp.getInt(key, 0)
    }
}
