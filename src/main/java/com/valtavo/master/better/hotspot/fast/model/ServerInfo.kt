/*
 * Wraps the nullable free_server list of Server countries.
 */
package com.valtavo.master.better.hotspot.fast.model

data class ServerInfo(
        val free_server: List<Server>?
)
