package galbedex.lib.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.github.commons.base.AppHolder
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.MobTechApp

/**
 * The app-wide state of the library: the app's own facts, the server's app info and config, the
 * logged-in user, and where the device is. The server's data and the login are kept in MMKV, so
 * they outlast the process; each read takes MMKV's current value.
 */
object AppUtils {
    private const val KEY_APP_INFO = "galbedex_app_info"
    private const val KEY_APP_CONFIG = "galbedex_app_config"
    private const val KEY_LOGIN = "galbedex_login_resp_data"
    private const val KEY_FIGURE_URL = "galbedex_figure_url_"

    private val context: Context get() = AppHolder.getInstance().getContext()
    private val mmkv get() = MKMP.getInstance().getMMKV()
    private val gson get() = MKMP.getInstance().api().gson()

    private var currentIpCity: String? = null

    /** The public IP that the location was looked up for. */
    var currentIp: String? = null

    val packageName: String get() = context.packageName

    val versionCode: Int get() = MKMP.getInstance().getAppInfoProvider().versionCode()

    val versionName: String get() = MKMP.getInstance().getAppInfoProvider().versionName()

    val channel: String get() = MKMP.getInstance().getAppInfoProvider().channel()

    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    val appInfo: AppInfo?
        get() = load(KEY_APP_INFO, AppInfo::class.java)

    fun saveAppInfo(info: AppInfo) {
        mmkv.encode(KEY_APP_INFO, gson.toJson(info))
    }

    fun getAppConfig(): AppConfig? = load(KEY_APP_CONFIG, AppConfig::class.java)

    fun saveAppConfig(config: AppConfig) {
        mmkv.encode(KEY_APP_CONFIG, gson.toJson(config))
    }

    val agreementUrl: String get() = appInfo?.agreementUrl ?: ""

    val policyUrl: String get() = appInfo?.policyUrl ?: ""

    fun getLoginRespData(): LoginRespData? = load(KEY_LOGIN, LoginRespData::class.java)

    fun saveLoginRespData(data: LoginRespData) {
        mmkv.encode(KEY_LOGIN, gson.toJson(data))
    }

    fun clearLoginRespData() {
        mmkv.remove(KEY_LOGIN)
    }

    val token: String? get() = getLoginRespData()?.token

    fun getUsername(): String? = getLoginRespData()?.userInfo?.username

    fun isVip(): Boolean = getLoginRespData()?.userInfo?.vip == true

    /** Whether this app sells its features (VIP), as the config says. */
    fun isCharge(): Boolean = getAppConfig()?.charge == true

    fun saveFigureUrl(userId: String, url: String) {
        mmkv.encode(KEY_FIGURE_URL + userId, url)
    }

    fun getFigureUrl(userId: String): String? = mmkv.decodeString(KEY_FIGURE_URL + userId)

    /** The address the user gave, if any. */
    fun getCurrentAddress(): String? = null

    /** The city that a location fix gave, if any. */
    fun getCurrentGeoCity(): String? = null

    /** The place that the IP location gave. */
    fun getCurrentIpCity(): String? = currentIpCity

    fun setCurrentIpCity(city: String?) {
        currentIpCity = city
    }

    /** An 11-digit mainland mobile number. */
    fun isPhoneNumRight(phone: String?): Boolean = phone != null && Regex("^1[3-9]\\d{9}$").matches(phone)

    /** The SMS service keys built into the app; this build has none. */
    fun getDefaultMobApp(): MobTechApp? = null

    fun supportWxPay(): Boolean = !getAppConfig()?.wxAppId.isNullOrEmpty()

    fun supportAlipay(): Boolean = try {
        Class.forName("com.alipay.sdk.app.PayTask")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    fun jumpToSysAppDetail(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun getCurrentProcessName(application: Application): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    private fun <T> load(key: String, type: Class<T>): T? =
        mmkv.decodeString(key)?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }
}
