/*
 * Holds global show, click and expiry limits plus per-position settings; getPosition returns null
 * when the map is unset or has no entry for that name.
 */
package com.valtavo.master.better.hotspot.fast.model

import android.util.ArrayMap

data class AdConfigInfo(
    val showLimit: Int,
    val clickLimit: Int,
    val expire: Int,
    val positionConfig: ArrayMap<String , PositionConfig>?
){
    fun getPosition(position: String) : PositionConfig?{
        return positionConfig?.get(position)
    }
}
