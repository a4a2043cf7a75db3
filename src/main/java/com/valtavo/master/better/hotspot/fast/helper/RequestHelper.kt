package com.valtavo.master.better.hotspot.fast.helper

import android.util.Base64
import kotlin.random.Random

object RequestHelper {
    /**
     * Splits the Base64 form of [origin] into the text without characters 1..3
     * and a key made of those characters followed by a fixed 9-character suffix.
     */
    @JvmStatic
    fun encrypt(origin: String): Array<String> {
        // Empty origin encodes to an empty string, so substring below throws; one or more bytes
        // always give at least four Base64 characters.
        val base64 = Base64.encodeToString(origin.toByteArray(), Base64.NO_WRAP)
        val key = base64.substring(1, 4) + "0123456789qwertyuiopasdfghjklzxcvbnm".random(9)
        // Joining body[0], key[0..2] and body[1..] rebuilds the Base64 text.
        val body = base64.removeRange(1, 4).toString()
        return arrayOf(body, key)
    }

    // Seeded with the loop index, so the result is the same on every call.
    private fun String.random(length: Int): String {
        val sb = StringBuilder()
        (0 until length).forEach { sb.append(this[(Random(it).nextInt(0, 36)) % 36]) }
        return sb.toString()
    }
}
