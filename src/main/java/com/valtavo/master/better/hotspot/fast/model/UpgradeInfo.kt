/*
 * Upgrade prompt data with a suggest value, title and info; version name and code stay private.
 */
package com.valtavo.master.better.hotspot.fast.model

data class UpgradeInfo(
        val suggest: Int,
        val title: String?,
        val info: String?,
        private val version_name: String?,
        private val version_code: Int
)
