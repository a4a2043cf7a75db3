package com.valtavo.master.better.hotspot.fast.net

import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class Heart : RetrofitConfig {

    override fun getBaseUrl(): String {
        return "https://a/"
    }

    override fun client(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            addInterceptor(HttpLoggingInterceptor(NoOpLogger).apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            addInterceptor(JsonContentTypeInterceptor())
            // TLS setup delegated to SystemHostnameVerifier and SSLHelper's trust manager
            hostnameVerifier(SystemHostnameVerifier)
            val trustManager: X509TrustManager = SSLHelper.trustManager
            // Any failure to build the context is rethrown unchecked and without its cause, so
            // client() fails instead of returning a client without this trust manager.
            val socketFactory: SSLSocketFactory = try {
                val sslContext = SSLContext.getInstance("SSL")
                val trustManagers = arrayOf<TrustManager>(trustManager)
                sslContext.init(null, trustManagers, SecureRandom())
                sslContext.socketFactory
            } catch (e: Exception) {
                throw RuntimeException("create sslSocket failed!")
            }
            // The same trust manager given to the context is passed again so OkHttp validates
            // chains with it.
            sslSocketFactory(socketFactory, trustManager)
        }.build()
    }
}
