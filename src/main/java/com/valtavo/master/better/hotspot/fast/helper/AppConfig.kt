package com.valtavo.master.better.hotspot.fast.helper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.master.better.hotspot.fast.model.AdConfigInfo
import com.valtavo.master.better.hotspot.fast.model.AdConfigWrapper
import com.valtavo.master.better.hotspot.fast.model.Response
import com.valtavo.master.better.hotspot.fast.model.Server
import com.valtavo.master.better.hotspot.fast.model.ServerInfo
import com.valtavo.master.better.hotspot.fast.net.EncryptRequestBody.Companion.toEncryptRequestBody
import com.valtavo.master.better.hotspot.fast.net.Manager
import com.valtavo.master.better.hotspot.fast.net.Normal
import com.valtavo.master.better.hotspot.fast.utils.AppInfo
import com.valtavo.master.better.hotspot.fast.utils.FieldManager
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import java.lang.reflect.Type
import com.valtavo.master.better.hotspot.fast.net.Server as Api

/**
 * Config, server list and selection live in process memory and are refilled at every start.
 */
object AppConfig {
    var adConfig: AdConfigInfo? = null
    var selectServer: Server? = null
    var servers: List<Server> = emptyList()
    private var serverJob: Job? = null

    /** Puts each position's sources highest priority first, the order AdHelper tries them in. */
    fun sortAdsPriority() {
        // For example, priorities 1, 2, 3 become 3, 2, 1. A null config or position map sorts
        // nothing.
        adConfig?.positionConfig?.values?.forEach { position ->
            position.ads = position.ads.sortedByDescending { it.priority }
        }
    }

    /** Loads the server list once; null when it is loaded already. */
    fun initServer(): Job? {
        // A loaded list is never fetched again. An empty result leaves the list empty, so the next
        // call tries again.
        if (servers.isNotEmpty()) return null
        // A call made while a load is running gets the same job instead of sending a second
        // request.
        serverJob?.takeIf { it.isActive }?.let { return it }
        return GlobalScope.launch(Dispatchers.IO) {
            try {
                // A null free_server keeps the old list. Failures are only printed, so the job
                // completes with the list unchanged.
                post<ServerInfo>("server", ServerInfo::class.java)?.free_server?.let { servers = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.also { serverJob = it }
    }

    /** Stores the backend's ad config under "ad_config", which the next start reads. */
    suspend fun initAdConfig() {
        try {
            // Only the first ads_ret entry is stored. The config in memory stays as it is, and the
            // stored one applies from the next start.
            post<AdConfigWrapper>("ads", AdConfigWrapper::class.java)?.ads_ret?.firstOrNull()?.let {
                SpUtils.putString("ad_config", Gson().toJson(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun <T> post(path: String, type: Type): T? {
        // Field names go through FieldManager, so the JSON carries the backend's names.
        val request = JSONObject()
            .put(FieldManager.mapToReplace("package"), AppInfo.packageName())
            .put(FieldManager.mapToReplace("version"), AppInfo.versionName())
            .put(FieldManager.mapToReplace("country"), SpUtils.getString("_a_de_c_"))
            .put(FieldManager.mapToReplace("device"), AppInfo.advertsId().ifEmpty { AppInfo.deviceId() })
        // The key travels with the body as encryptKey, and RequestInterceptorTest shows it sent in
        // header "p".
        val (body, key) = RequestHelper.encrypt(request.toString())
        val bytes = body.toByteArray()
        // The whole array is used, from offset 0 for bytes.size bytes.
        val requestBody = bytes.toEncryptRequestBody("application/json".toMediaType(), 0, bytes.size)
            .apply { encryptKey = key }
        val answer = Manager.retrofit(Normal()).create(Api::class.java).post(path, requestBody)
        // The type is built at runtime because T is erased. It gives Response<T> with T taken from
        // type.
        val response: Response<T> = Gson().fromJson(
            answer, TypeToken.getParameterized(Response::class.java, type).type
        )
        return response.getData()
    }
}
