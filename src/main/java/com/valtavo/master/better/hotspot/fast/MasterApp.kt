/*
 * Sets up each process as it starts. It first finds its own process name. Only when that name
 * equals the package name does it initialize Firebase, write user properties, bucket the days
 * since install, load key pairs into FieldManager and load the ad config. The ad config comes from
 * preferences or else from a Base64 asset, is parsed with Gson into AppConfig, sorted, then passed
 * to an IO coroutine. Every process then initializes Core, moves storage on Android N and later,
 * recopies acl assets after an app update and updates notification channels.
 */
package com.valtavo.master.better.hotspot.fast

import android.app.ActivityManager
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import com.github.shadowsocks.Core
import com.github.shadowsocks.acl.Acl
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.utils.DirectBoot
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.valtavo.master.better.hotspot.fast.analytics.Analytics
import com.valtavo.master.better.hotspot.fast.analytics.Property
import com.valtavo.master.better.hotspot.fast.helper.ActivityRecord
import com.valtavo.master.better.hotspot.fast.helper.AppConfig
import com.valtavo.master.better.hotspot.fast.model.AdConfigInfo
import com.valtavo.master.better.hotspot.fast.utils.FieldManager
import com.valtavo.master.better.hotspot.fast.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.util.Locale

/**
 * Process-wide entry point; the firebase, analytics and ad setup below runs only in the main
 * process, while the Core setup after it runs in every process.
 */
class MasterApp : Application() {

    /**
     * instance is set at the top of onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        lateinit var instance: Application
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Notification channels are rebuilt on every configuration change, such as a locale
        // change, not only at startup.
        Core.updateNotificationChannels()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // 获取当前进程名：先用系统接口，再用反射，最后遍历运行中的进程
        var processName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        if (TextUtils.isEmpty(processName)) {
            processName = try {
                // The class is loaded with initialize set to false. currentProcessName is static,
                // so it is invoked with a null receiver, and as? turns a non-String result into
                // null instead of throwing.
                val method: Method = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
                    .getDeclaredMethod("currentProcessName")
                method.isAccessible = true
                method.invoke(null) as? String
            } catch (e: Throwable) {
                // Any reflection failure ends as null, which hands over to the pid lookup below.
                e.printStackTrace()
                null
            }
            if (TextUtils.isEmpty(processName)) {
                // If no running process matches this pid, processName stays null; null never
                // equals packageName, so the main-process block is skipped.
                val myPid = android.os.Process.myPid()
                val activityManager = applicationContext?.getSystemService(ACTIVITY_SERVICE) as ActivityManager?
                processName = activityManager?.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName
            }
        }

        // Only the default process is named exactly like the package; a process with a suffixed
        // name skips straight to Core.init.
        if (processName == packageName) {
            // 1 初始化 firebase 只能在主进程里进行
            FirebaseApp.initializeApp(instance)

            // 2 先保存上一次的国家码 新用户直接获取最新国家码
            val deviceCountry = SpUtils.getString("_a_de_c_") ?: Locale.getDefault().country
            // Writing back the value just read makes the first country seen stick, because later
            // launches find it stored before ever consulting the locale.
            SpUtils.putString("_a_de_c_", deviceCountry)
            Analytics.firebaseAnalytics.setUserProperty("phoneAddress", deviceCountry)
            // A null at each step moves on to the next source, ending at the literal "master".
            val netAddress = SpUtils.getString("_a_ip_c_") ?: SpUtils.getString("_a_de_c_") ?: "master"
            Analytics.firebaseAnalytics.setUserProperty("linkNetAddress", netAddress)

            // 3 更新地址
            Property.connectedIp = null
            Analytics.setProperty(
                "linkNetAddress",
                "master"
            )

            // 4 更新城市
            Property.connectedCountry = null
            Analytics.setProperty(
                "linkCityAddress",
                "master"
            )

            // 5 重置广告请求IP
            Property.adRequestIp = null
            Analytics.setProperty(
                "requestedNetAddress",
                "master"
            )
            // 6 服务器广告IP对应的城市
            Property.adRequestCountry = null
            Analytics.setProperty(
                "requestedCityAddress",
                "master"
            )

            // 1 记录安装时间参数 新用户保存当前时间戳
            val sp = SpUtils.sp
            // 0 marks a missing install time. The first launch stores the current time, so days
            // comes out 0 for a new user.
            var installTime = sp.getLong("_a_d_t_", 0L)
            val time = System.currentTimeMillis()
            if (installTime == 0L) {
                sp.edit().putLong("_a_d_t_", time).apply()
                installTime = time
            }
            // 2 计算安装天数
            // Whole UTC days between the two times, so a new year in between still counts up.
            val days = (time / DateUtils.DAY_IN_MILLIS - installTime / DateUtils.DAY_IN_MILLIS).toInt()

            // Branches are checked top to bottom. Day indexes 19000 at install and 19008 now give
            // 8, so "ms7 (7~13)", and 3 gives "ms3 (3)". Exactly 60 matches the 28..60 branch
            // first. A negative count, as from a clock set back, or one above 366 gives "***".
            val retentionDay = if (days in 0..6) {
                "ms${days} ($days)"
            } else if (days in 7..13) {
                "ms7 (7~13)"
            } else if (days in 14..20) {
                "ms14 (14~20)"
            } else if (days in 21..27) {
                "ms21 (21~27)"
            } else if (days in 28..60) {
                "ms28 (28~60)"
            } else if (days in 60..366) {
                "ms60"
            } else {
                "***"
            }
            Property.retentionDay = retentionDay
            Analytics.firebaseAnalytics.setUserProperty(
                "masterTime",
                Property.retentionDay ?: "ms0 (0)"
            )

            ActivityRecord.register(this)
            // 初始化 Google 移动广告
            MobileAds.initialize(applicationContext)

            /**
             * 服务器配置新机制
             */
            val keys = "{\n        \"err\":\"nGJFrCnJh\",\n        \"msg\":\"VJD\",\n        \"data\":\"gkYafaTp\",\n        \"package\":\"VtuOgvNN\",\n        \"country\":\"nvFwybQzpN\",\n        \"version\":\"XFx\",\n        \"device\":\"NrkaIoE\",\n        \"conn_mode\":\"elzJQvm\",\n        \"conn_dest\":\"mtB\",\n        \"suggest\":\"XPnfpIT\",\n        \"title\":\"utokBo\",\n        \"info\":\"FlmbuD\",\n        \"version_name\":\"tEiwCWEIDi\",\n        \"version_code\":\"YlFPlEwRg\",\n        \"city\":\"XUqFXT\",\n        \"city_name\":\"TPnIV\",\n        \"city_id\":\"id\",\n        \"country_name\":\"opE\",\n        \"country_code\":\"zTzZ\",\n        \"settings_name\":\"mPiPylJE\",\n        \"open_name\":\"pTel\",\n        \"socks_name\":\"xOktCvXS\",\n        \"text\":\"nIpoSZdqwu\",\n        \"url\":\"PqjBlTdQ\",\n        \"encrypt\":\"YWjktNObFC\",\n        \"pwd\":\"tzyI\",\n        \"ip\":\"ZGgxAGrB\",\n        \"port\":\"OfqQFyd\",\n        \"ads_ret\":\"DkiELMhuEA\",\n        \"free_server\":\"oJSLy\",\n        \"pro_server\":\"AKh\"\n    }"
            // A parse error is printed and leaves both lists holding only the pairs added before
            // it.
            try {
                val jsonObject = JSONObject(keys)
                val names = jsonObject.keys()
                while (names.hasNext()) {
                    val origin = names.next()
                    val replace = jsonObject.optString(origin)
                    // Adding each value and its key in the same iteration keeps the two lists
                    // index-aligned, so position i of replaceArray belongs to position i of
                    // originArray.
                    FieldManager.replaceArray.add(replace)
                    FieldManager.originArray.add(origin)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A non-empty "ad_config" preference wins. Otherwise the bundled AdConfig.json is read
            // and Base64-decoded with NO_WRAP into a UTF-8 JSON string.
            val config = SpUtils.getString("ad_config").let {
                if(it.isNullOrEmpty()){
                    val json = instance.applicationContext.resources.assets.open("AdConfig.json")
                        .use {
                            try {
                                // A read failure turns the asset text into null instead of
                                // throwing, and use still closes the stream.
                                String(it.readBytes(), Charsets.UTF_8)
                            } catch (e: Exception) {
                                null
                            }
                        }
                    String(
                        Base64.decode(json, Base64.NO_WRAP),
                        Charsets.UTF_8
                    )

                }else it
            }
            // Assigned synchronously, so adConfig is set before sortAdsPriority runs and before
            // the IO coroutine starts.
            AppConfig.adConfig = Gson().fromJson(config, AdConfigInfo::class.java)


            AppConfig.sortAdsPriority()

            // GlobalScope ties the coroutine to no lifecycle. onCreate returns without waiting, so
            // initAdConfig may still be running while Core.init and the steps after it run.
            GlobalScope.launch(Dispatchers.IO) {
                AppConfig.initAdConfig()
            }
        }

        @Suppress("DEPRECATION") Core.init(this, HomeActivity::class)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Runs only on Android N and later: config.db is moved into Core.deviceStorage, and
            // the user rule file is carried across below.
            Core.deviceStorage.moveDatabaseFrom(this, "config.db")
            val old = Acl.getFile("custom-rules-user", this)
            if (old.canRead()) {
                val new = Acl.getFile("custom-rules-user")
                // Copy then delete. Once the old file is gone canRead fails, so the copy happens
                // at most once.
                new.writeText(old.readText())
                old.delete()
            }
        }


        System.setProperty("kotlinx.coroutines.debug", "on")


        // Traffic stats are flushed only on N and later, when the store is direct-boot aware and
        // the user is already unlocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DataStore.directBootAware && Core.user.isUserUnlocked) DirectBoot.flushTrafficStats()

        // A missing timestamp reads as -1, which no real lastUpdateTime equals. The acl assets are
        // therefore copied on first run and again after each app update.
        if ((DataStore.publicStore.getLong("assetUpdateTime") ?: -1L) != Core.packageInfo.lastUpdateTime) {
            val assetManager = assets
            try {
                for (path in assetManager.list("acl")!!) {
                    assetManager.open("acl/$path").use { input ->
                        File(
                            Core.deviceStorage.noBackupFilesDir,
                            path
                        ).outputStream().use { input.copyTo(it) }
                    }
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
            // The timestamp is saved even when the copy above hit an IOException, so that case is
            // not retried until the next update.
            DataStore.publicStore.putLong("assetUpdateTime", Core.packageInfo.lastUpdateTime)
        }
        // Channels are updated last, after Core.init, in every process.
        Core.updateNotificationChannels()
    }
}
