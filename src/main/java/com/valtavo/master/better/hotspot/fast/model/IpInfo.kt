/*
 * Exposes only the country code; country name and ip stay private.
 */
package com.valtavo.master.better.hotspot.fast.model

data class IpInfo(
        val country_code: String?,
        private val country_name: String?,
        private val ip: String?
)
