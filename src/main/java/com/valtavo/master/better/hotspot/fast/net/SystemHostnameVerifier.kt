package com.valtavo.master.better.hotspot.fast.net

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * A single shared verifier that keeps no state; the platform default is looked up on each call.
 */
object SystemHostnameVerifier : HostnameVerifier {
    //使用系统默认的主机名校验
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // Returns the platform default verifier's result, so it can reject hosts.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

}
