package com.valtavo.master.better.hotspot.fast.net

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class JsonContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        chain as RealInterceptorChain
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
            .addHeader("Content-Type", "application/json")
        return chain.proceed(builder.build())
    }
}
