/*
 * A country with its code and a nullable list of its cities.
 */
package com.valtavo.master.better.hotspot.fast.model

data class Server(
        val country_name: String,
        val country_code: String,
        val city: List<City>?
)
