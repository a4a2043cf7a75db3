/*
 * Discards every log message, so an HttpLoggingInterceptor using it prints nothing.
 */
package com.valtavo.master.better.hotspot.fast.net

import okhttp3.logging.HttpLoggingInterceptor

object NoOpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
    }

}
