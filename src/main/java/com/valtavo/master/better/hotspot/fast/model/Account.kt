/*
 * Holds one server entry: address, port, password, cipher name and location; every field except
 * port can be null.
 */
package com.valtavo.master.better.hotspot.fast.model

data class Account(
        val ip: String?,
        val port: Int,
        val pwd: String?,
        val encrypt: String?,
        val city_name: String?,
        val country_code: String?,
        val country_name: String?
)
