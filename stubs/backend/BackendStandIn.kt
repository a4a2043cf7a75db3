// Stand-in for the app's backend server (not available here), for the start and the tests: it decodes a
// request the way the app encodes it, answers from backend-data.json, and encodes the answer the way the
// app decodes it, with the app's field-name map.
package com.valtavo.master.better.hotspot.fast.backend

import com.valtavo.master.better.hotspot.fast.utils.FieldManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.net.InetAddress
import java.util.Base64

class BackendStandIn : Dispatcher() {
    private val server = MockWebServer()
    private val data = JSONObject(javaClass.getResource("/backend-data.json")!!.readText())

    /** Starts on this machine and points the app's backend setting at it. */
    fun start(): BackendStandIn {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("master.backend.url", server.url("/").toString())
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val key = request.getHeader("p") ?: return MockResponse().setResponseCode(400)
        val body = request.body.readUtf8()
        val fields = JSONObject(String(Base64.getDecoder().decode(body.take(1) + key.take(3) + body.drop(1))))
        val answerData = data.optJSONObject(request.path!!.trimStart('/'))
            ?: return MockResponse().setResponseCode(404)
        var answer = JSONObject().put("code", 0).put("msg", "ok").put("data", answerData).toString()
        FieldManager.originArray.forEachIndexed { i, name ->
            answer = answer.replace("\"$name\"", "\"${FieldManager.replaceArray[i]}\"")
        }
        val encoded = Base64.getEncoder().encodeToString(answer.toByteArray())
        val countryField = FieldManager.mapToReplace("country")
        return MockResponse()
            .setHeader("p", encoded.substring(1, 4))
            .setHeader(countryField, fields.optString(countryField))
            .setBody(encoded.removeRange(1, 4))
    }
}
