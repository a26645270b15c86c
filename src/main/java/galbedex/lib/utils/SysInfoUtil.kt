package galbedex.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.github.commons.base.AppHolder
import com.github.commons.util.HashUtil

/**
 * Device ids. The client id is the MD5 (32 hex characters) of the Android id, kept in the app's
 * preferences once read. This build has no OAID provider SDK: the OAID is only what an earlier
 * one left in the preferences.
 */
object SysInfoUtil {
    private const val PREFS = "galbedex.sysinfo"
    private const val KEY_CLIENT_ID = "client_id"
    private const val KEY_OAID = "oaid"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getClientId(context: Context): String? {
        getClientIdFromSharedPreferences()?.let { return it }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId.isNullOrEmpty()) {
            return null
        }
        val clientId = HashUtil.md5(androidId)
        prefs(context).edit().putString(KEY_CLIENT_ID, clientId).apply()
        return clientId
    }

    @JvmStatic
    fun getClientIdFromSharedPreferences(): String? =
        prefs(AppHolder.getInstance().getContext()).getString(KEY_CLIENT_ID, null)

    /**
     * The IMEI, below Android 10 and with READ_PHONE_STATE; null otherwise.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return null
        return try {
            tm.imei
        } catch (e: SecurityException) {
            null
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getOaid(context: Context): String? = null

    @JvmStatic
    fun getOaidFromSharedPreferences(): String? =
        prefs(AppHolder.getInstance().getContext()).getString(KEY_OAID, null)
}
