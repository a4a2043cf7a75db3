/*
 * One ad unit with its priority, timeout, id and type; source stays private.
 */
package com.valtavo.master.better.hotspot.fast.model

data class AdConfig(
        val priority: Int,
        val timeout: Int,
        val adId: String,
        val type: String,
        private val source: String
)
