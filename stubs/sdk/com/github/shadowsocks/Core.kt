// Stand-in for the shadowsocks core library (not served here): the members this app calls. The VPN
// tunnel itself is a device: starting and stopping it only records whether it runs.
package com.github.shadowsocks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.UserManager
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application
    val deviceStorage: Context by lazy {
        if (Build.VERSION.SDK_INT >= 24) app.createDeviceProtectedStorageContext() else app
    }
    val user: UserManager get() = app.getSystemService(UserManager::class.java)
    val packageInfo: PackageInfo get() = app.packageManager.getPackageInfo(app.packageName, 0)

    /** Whether the tunnel runs. */
    var running = false
        private set

    /**
     * This stub ignores configureClass, which shadowsocks uses for the intent its notifications
     * open.
     */
    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
    }

    fun updateNotificationChannels() {
        if (Build.VERSION.SDK_INT < 26) return
        app.getSystemService(NotificationManager::class.java).createNotificationChannels(listOf(
            NotificationChannel("service-vpn", "VPN service", NotificationManager.IMPORTANCE_LOW),
            NotificationChannel("service-proxy", "Proxy service", NotificationManager.IMPORTANCE_LOW),
        ))
    }

    fun startService() {
        running = true
    }

    fun stopService() {
        running = false
    }
}
