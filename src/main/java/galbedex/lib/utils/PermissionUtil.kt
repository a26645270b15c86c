/*
 * Checks runtime permissions through ContextCompat, comparing the result against
 * PERMISSION_GRANTED; the specific checks all build on hasPermission.
 */
package galbedex.lib.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Whether the app holds a runtime permission.
 */
object PermissionUtil {

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Either fine or coarse location is enough: with only coarse granted, this still returns true.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Checks only READ_PHONE_STATE, the permission that getImei in SysInfoUtil requires.
     */
    @JvmStatic
    fun hasReadPhoneStatePermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.READ_PHONE_STATE)

    /**
     * Scoped storage (Android 10 on) needs no permission for the app's own files.
     */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
