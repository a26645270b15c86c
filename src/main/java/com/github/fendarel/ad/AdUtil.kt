package com.github.fendarel.ad

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Device checks for ad platforms.
 */
object AdUtil {
    private const val HMS_CORE_PACKAGE = "com.huawei.hwid"

    /**
     * Huawei's ads need a Huawei or Honor device with HMS Core installed.
     */
    @JvmStatic
    fun isSupportHuaweiAd(context: Context): Boolean {
        val maker = Build.MANUFACTURER.lowercase()
        if (maker != "huawei" && maker != "honor") {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
