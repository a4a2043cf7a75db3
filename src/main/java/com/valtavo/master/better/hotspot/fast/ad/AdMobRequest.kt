package com.valtavo.master.better.hotspot.fast.ad

/**
 * Holds no state or members.
 */
class AdMobRequest
