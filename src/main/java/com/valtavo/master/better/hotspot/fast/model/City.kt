/*
 * A city name paired with a private numeric id, listed inside a Server.
 */
package com.valtavo.master.better.hotspot.fast.model

data class City(
    private val city_id: Int,
    val city_name: String
)
