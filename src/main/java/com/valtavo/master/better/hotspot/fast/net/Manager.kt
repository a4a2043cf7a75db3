package com.valtavo.master.better.hotspot.fast.net

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object Manager {
    @JvmStatic
    fun retrofit(config: RetrofitConfig): Retrofit {
        return Retrofit.Builder()
            .baseUrl(config.getBaseUrl())
            .client(config.client())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
}
