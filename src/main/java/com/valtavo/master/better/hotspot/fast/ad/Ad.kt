/*
 * Contract for loaded ads: callback setters, an expiry test, a mutable priority and click count,
 * and the ip and country captured with the ad.
 */
package com.valtavo.master.better.hotspot.fast.ad

interface Ad {
    fun clickListener(onClick: () -> Unit)
    fun impressionListener(onImpression: () -> Unit)
    fun showListener(onShow: () -> Unit)
    fun expired(): Boolean
    var priority: Int
    var clickTimes: Int
    val ip: String?
    val country: String?
}
