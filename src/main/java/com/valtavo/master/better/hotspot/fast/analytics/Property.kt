package com.valtavo.master.better.hotspot.fast.analytics

/** The user properties last sent to analytics. */
object Property {
    var connectedIp: String? = null
    /**
     * Null while disconnected. HomeActivity sets it together with the analytics property.
     */
    var connectedCountry: String? = null
    var adRequestIp: String? = null
    var adRequestCountry: String? = null
    var retentionDay: String? = null
}
