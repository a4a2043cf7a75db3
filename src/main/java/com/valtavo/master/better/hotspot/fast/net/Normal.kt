package com.valtavo.master.better.hotspot.fast.net

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class Normal : RetrofitConfig {
    override fun getBaseUrl(): String {
        // The master.backend.url system property, when set, replaces the default. Retrofit rejects
        // a base URL not ending in a slash.
        return System.getProperty("master.backend.url") ?: "https://api.service.example/"
    }

    override fun client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HttpLoggingInterceptor(NoOpLogger).apply {
            level = HttpLoggingInterceptor.Level.BODY
        })
        builder.addInterceptor(RequestInterceptor())
        return builder.build()
    }
}
