/*
 * Declares Retrofit endpoints as suspend calls that return the response as a String. The path
 * variants resolve against the base URL, while the ByFullUrl variants take a complete URL through
 * @Url.
 */
package com.valtavo.master.better.hotspot.fast.net

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface Server {
    /**
     * encoded = true leaves slashes in url unescaped, so it can hold a multi-segment path.
     */
    @POST("{url}")
    suspend fun post(
        @Path("url", encoded = true) url: String,
        @Body body: RequestBody
    ): String

    @POST
    suspend fun postByFullUrl(@Url url: String, @Body body: RequestBody): String

    @GET("{url}")
    suspend fun get(
        @Path("url", encoded = true) url: String,
        @QueryMap queryMap: Map<String, String>
    ): String

    @GET
    suspend fun getByFullUrl(@Url url: String, @QueryMap queryMap: Map<String, String>): String
}
