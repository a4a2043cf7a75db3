package com.valtavo.master.better.hotspot.fast.net

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

abstract class EncryptRequestBody : RequestBody() {
    @JvmField
    var encryptKey: String? = null

    companion object {
        /** Wraps [byteCount] bytes of this array, starting at [offset], as an [EncryptRequestBody]. */
        fun ByteArray.toEncryptRequestBody(
            contentType: MediaType?,
            offset: Int,
            byteCount: Int,
        ): EncryptRequestBody = object : EncryptRequestBody() {
            // Reports byteCount rather than the array size, so it must equal what writeTo emits.
            // Offset plus byteCount must lie within the array.
            override fun contentLength() = byteCount.toLong()

            override fun contentType() = contentType

            override fun writeTo(sink: BufferedSink) {
                sink.write(this@toEncryptRequestBody, offset, byteCount)
            }
        }
    }
}
