/*
 * Describes a source of a nullable base URL and an OkHttpClient.
 */
package com.valtavo.master.better.hotspot.fast.net

import okhttp3.OkHttpClient

interface RetrofitConfig {
    fun getBaseUrl(): String?
    fun client(): OkHttpClient
}
