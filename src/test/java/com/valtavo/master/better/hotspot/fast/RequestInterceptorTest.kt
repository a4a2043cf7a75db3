package com.valtavo.master.better.hotspot.fast

import com.valtavo.master.better.hotspot.fast.net.EncryptRequestBody.Companion.toEncryptRequestBody
import com.valtavo.master.better.hotspot.fast.net.RequestInterceptor
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class RequestInterceptorTest {
    @Test
    fun interceptorSendsTheKeyAndRebuildsTheAnswer() {
        val server = MockWebServer()
        // The body carries the answer encoded, with characters 1 to 3 cut out. Header "p" carries
        // them, followed by three more characters.
        val encoded = Base64.getEncoder().encodeToString("""{"gkYafaTp":{"zTzZ":"US","XUqFXT":[]}}""".toByteArray())
        server.enqueue(MockResponse().setHeader("p", encoded.substring(1, 4) + "xyz")
            .setHeader("nvFwybQzpN", "DE").setBody(encoded.removeRange(1, 4)))
        // The second answer is plain JSON, so only its field names are mapped back.
        server.enqueue(MockResponse().setBody("""{"opE":"Japan","id":4}"""))
        val client = OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build()
        // The key set here goes out in header "p".
        val body = "{}".toByteArray().toEncryptRequestBody(null, 0, 2).apply { encryptKey = "key" }

        val answer = client.newCall(Request.Builder().url(server.url("/")).post(body).build()).execute()
        // The interceptor rebuilds the body from header and body and maps the field names back.
        assertEquals("""{"data":{"country_code":"US","city":[]}}""", answer.body!!.string())
        assertEquals("key", server.takeRequest().getHeader("p"))
        assertEquals("DE", SpUtils.getString("_a_ip_c_"))

        // A request without an encrypted body passes through, with only field names mapped.
        val plain = client.newCall(Request.Builder().url(server.url("/")).build()).execute()
        assertEquals("""{"country_name":"Japan","city_id":4}""", plain.body!!.string())
        server.shutdown()
    }
}
