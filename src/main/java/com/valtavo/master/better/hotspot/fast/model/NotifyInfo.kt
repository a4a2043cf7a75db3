/*
 * Notice content with title, info, text and url, plus a private nullable version code.
 */
package com.valtavo.master.better.hotspot.fast.model

data class NotifyInfo (val title: String,
                       val info: String,
                       val text: String,
                       val url: String,
                       private val version_code: Int?)
