/*
 * Show and click limits for one position, plus an ad list that can be replaced.
 */
package com.valtavo.master.better.hotspot.fast.model

data class PositionConfig(
    private val position: String,
    val showLimit: Int,
    val clickLimit: Int,
    var ads: List<AdConfig>
)
