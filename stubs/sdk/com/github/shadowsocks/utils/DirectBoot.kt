// Stand-in for the shadowsocks core library (not served here). The tunnel is a device here and
// counts no traffic, so there are no stats to flush.
package com.github.shadowsocks.utils

object DirectBoot {
    fun flushTrafficStats() {
    }
}
