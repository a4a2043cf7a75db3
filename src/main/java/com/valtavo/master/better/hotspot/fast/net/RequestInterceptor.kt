/*
 * Handles each HTTP exchange in both directions. For a POST it sends the key held by the
 * EncryptRequestBody in a "p" header. It then reads the whole response body as text and saves a
 * country header, whose name comes from FieldManager.mapToReplace, in SpUtils. The body is
 * Base64-decoded when the response carries a "p" key. Finally every quoted name from
 * FieldManager.replaceArray is swapped for the originArray entry at the same index.
 */
package com.valtavo.master.better.hotspot.fast.net

import android.util.Base64

import com.valtavo.master.better.hotspot.fast.utils.FieldManager
import com.valtavo.master.better.hotspot.fast.utils.SpUtils

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        request.newBuilder().apply {
            //手动处理okhttp的EncryptRequestBody中抽取出来的加密的key
            if (request.method == "POST") {
                // Every POST body has to be an EncryptRequestBody, or this cast throws.
                val encryptKey = (request.body as EncryptRequestBody).encryptKey
                if (!encryptKey.isNullOrEmpty()) {
                    addHeader("p", encryptKey)
                }
            }
            val response = chain.proceed(build())

            //处理结果
            var responseKey = ""
            response.headers.get("p")?.let {
                responseKey = it
            }
            // string() consumes the body, which is why a new body is attached to the returned
            // response.
            var body = response.body?.string() ?: ""

            var country = ""
            response.headers.get(FieldManager.mapToReplace("country"))?.let {
                country = it
            }

            if (country.isNotEmpty()) {
                SpUtils.putString("_a_ip_c_", country)
            }

            if (body.isNotEmpty() && !responseKey.isNullOrEmpty()) {
                //将第一个字符与key拼接
                val sb = StringBuilder()
                // Inserts the key's first three characters after the body's first character before
                // decoding. For example, body "aBCD" and key "xyz9" give "axyzBCD". The key needs
                // at least three characters.
                sb.append(body.substring(0, 1))
                sb.append(responseKey.subSequence(0, 3))
                sb.append(body.substring(1, body.length))
                body =
                    String(Base64.decode(sb.toString().toByteArray(), Base64.NO_WRAP))
            }

            // originArray needs at least as many entries as replaceArray, because entries are
            // paired by index.
            FieldManager.replaceArray.forEachIndexed { i, e ->
                body = body.replace(
                    "\"" + e + "\"",
                    "\"" + FieldManager.originArray[i] + "\""
                )
            }

            return response.newBuilder()
                .body(body.toResponseBody())
                .build()
        }
    }

}
