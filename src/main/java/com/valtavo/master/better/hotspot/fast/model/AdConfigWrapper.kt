/*
 * Wraps a nullable list of AdConfigInfo entries held under ads_ret.
 */
package com.valtavo.master.better.hotspot.fast.model

data class AdConfigWrapper(
    val ads_ret: List<AdConfigInfo>?
)
