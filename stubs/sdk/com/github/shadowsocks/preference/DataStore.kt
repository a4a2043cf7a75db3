// Stand-in for the shadowsocks core library (not served here): its public settings store, kept in
// preferences in device-protected storage.
package com.github.shadowsocks.preference

import android.content.Context
import com.github.shadowsocks.Core

object DataStore {
    val publicStore by lazy { PublicStore(Core.deviceStorage) }
    val directBootAware: Boolean get() = publicStore.getBoolean("directBootAware")

    class PublicStore(context: Context) {
        private val prefs = context.getSharedPreferences("public", Context.MODE_PRIVATE)

        fun getBoolean(key: String) = prefs.getBoolean(key, false)
        fun getLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0) else null
        fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    }
}
