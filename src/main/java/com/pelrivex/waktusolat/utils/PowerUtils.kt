package com.pelrivex.waktusolat.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

/**
 * Finds the manufacturer screen where the user lets the app start on its own and keep running
 * in the background, so prayer alarms still fire. Brands are matched on the lowercased
 * Build.MANUFACTURER.
 */
object PowerUtils {

    const val BRAND_OPPO = "oppo"

    /**
     * Request code for the battery optimisation exclusion request.
     */
    const val EXCLUDE_BATTERY_REQUEST = 1004

    /**
     * Auto-start or protected-apps screens per brand, in the order they are tried.
     */
    private val PROTECTION_APPS: Map<String, List<ComponentName>> = mapOf(
        "xiaomi" to listOf(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        ),
        "redmi" to listOf(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        ),
        "huawei" to listOf(
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")
        ),
        "honor" to listOf(
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
        ),
        BRAND_OPPO to listOf(
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")
        ),
        "vivo" to listOf(
            ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")
        ),
        "letv" to listOf(
            ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
        ),
        "asus" to listOf(
            ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")
        ),
        "oneplus" to listOf(
            ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity")
        )
    )

    /**
     * True when this device's brand has a known auto-start screen that can be opened here.
     */
    fun isAutoStartPermissionAvailable(context: Context): Boolean {
        return findProtectionIntent(context, Build.MANUFACTURER.lowercase(Locale.ROOT)) != null
    }

    /**
     * Opens the brand's auto-start screen once. After that, or when the user chose to skip it,
     * nothing happens. A brand without a known screen does nothing either.
     */
    fun checkProtectionApps(activity: Activity, brand: String) {
        val appCacher = AppCacher(PreferencesManager(activity))
        if (appCacher.autoStartEnabled || appCacher.skipAutoStart) {
            return
        }
        val intent = findProtectionIntent(activity, brand) ?: return
        appCacher.setAutoStartEnabled(true)
        activity.startActivity(intent)
    }

    private fun findProtectionIntent(context: Context, brand: String): Intent? {
        val components = PROTECTION_APPS[brand.lowercase(Locale.ROOT)] ?: return null
        return components.map { Intent().setComponent(it) }.firstOrNull { intent ->
            context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
        }
    }
}
