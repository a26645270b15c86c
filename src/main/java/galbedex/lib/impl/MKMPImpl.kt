/*
 * Implements MKMP as a central holder for app-wide state: ad gating, device identifiers,
 * foreground tracking and an IP-derived city string. initialize must run first, because it sets
 * the lateinit application and InitDataProvider that getMMKV, the permission checks and the
 * identifier lookups read. submitPolicyAgreed then unlocks the identifier reads and, in the main
 * process, starts IP location. Location results go through onAddressResolved, which filters,
 * normalizes and merges them into AppUtils' current IP city, caches the result per IP in MMKV and
 * posts an EventBus string. Update events received by onEvent build the AdProvider from
 * AppUtils.appInfo once, on a background thread.
 */
package galbedex.lib.impl

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.alibaba.android.arouter.launcher.ARouter
import com.freeapi.ipgeo.IPGeo
import com.github.commons.base.AppHolder
import com.github.commons.util.AppLog
import com.github.commons.util.NetworkUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.AdUtil
import com.github.fendarel.ad.CustomAdController
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.net.Api
import galbedex.lib.net.impl.ApiImpl
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.PermissionUtil
import galbedex.lib.utils.SysInfoUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MKMPImpl : MKMP {
    private lateinit var application: Application
    private lateinit var initDataProvider: InitDataProvider
    private var debugMode = false
    private var logEnabled = false
    private var policyAgreed = false
    /**
     * Set when the app goes to the background and also reset on each return, so
     * onAppBackFromBackground measures the time since the last transition.
     */
    private var backgroundTimeMillis: Long = 0
    /**
     * For macAddress, imei and oaid, null means not looked up yet, while "" means a lookup ran and
     * found nothing; "" is cached, so the system lookup is not repeated.
     */
    private var macAddress: String? = null
    private var imei: String? = null
    private var oaid: String? = null
    /**
     * Stays null until a SIM check completes; if the check throws, it stays null and hasSimCard
     * tries again on the next call.
     */
    private var hasSimCache: Boolean? = null
    private var clientId: String? = null
    private val api: Api = ApiImpl()
    private var customAdController: CustomAdController? = null
    private var theme: Theme = Theme()
    private val locationOption = LocationOption()
    /**
     * Starts true, so a first onAppBackFromBackground without a prior onAppToBackground never
     * posts the splash ad event.
     */
    private var onForeground = true
    /**
     * Assigned only inside createAdProviderAsync and only while null, so each instance builds at
     * most one provider.
     */
    private var adProvider: AdProvider? = null

    /**
     * 在异步线程创建广告数据提供方
     * @param data AppInfo
     * @param application Application
     */
    private fun createAdProviderAsync(data: AppInfo?, application: Application) {
        // Runs on the RxJava io scheduler. synchronized(this) uses the same monitor as the
        // @Synchronized onAddressResolved, and it makes the null check and the assignment of
        // adProvider one step, so concurrent update events cannot build two providers.
        Schedulers.io().scheduleDirect {
            synchronized(this) {
                // Returning here builds nothing; a later update event after submitPolicyAgreed
                // tries again.
                if (!policyAgreed) {
                    return@scheduleDirect
                }
                if (data?.ad == null) {
                    return@scheduleDirect
                }
                if (adProvider != null || !canAdShow()) {
                    return@scheduleDirect
                }
                // The loop reads the original list while removals go to this copy, so the list
                // being iterated never changes under forEach.
                val copy = ArrayList(data.ad?.accounts ?: emptyList())
                data.ad?.accounts?.forEach { adAccount ->
                    // 如果是华为广告，但设备不支持华为广告，则移除该广告渠道
                    if (adAccount.platform == "huawei" && !AdUtil.isSupportHuaweiAd(application)) {
                        copy.remove(adAccount)
                        return@forEach
                    }
                    // 当前版本低于appInfo.latestVersion时不受appInfo.supportedAdPlatforms的影响
                    val appInfoVersion = data.latestVersion ?: 0
                    if (AppUtils.versionCode < appInfoVersion) {
                        return@forEach
                    }
                    // 根据data.supportedAdPlatforms，移除不支持的广告渠道
                    if (!isPlatformSupported(data, adAccount)) {
                        copy.remove(adAccount)
                    }
                }
                // 如果是调试模式，并且自定义了betaAccount，则使用betaAccount
                if (debugMode && customAdController?.adAccountsInDebug != null) {
                    val betaAccounts =
                        customAdController?.adAccountsInDebug
                    // Builds a comma-joined id list, e.g. ids "a" and "b" give "a,b"; a null id
                    // adds an empty entry, so "a" then null gives "a,".
                    var availableAccounts = ""
                    if (betaAccounts != null) {
                        for (betaAccount in betaAccounts) {
                            if (availableAccounts.isNotEmpty()) {
                                availableAccounts += ","
                            }
                            availableAccounts += betaAccount.id ?: ""
                        }
                    }
                    // This writes into the AppInfo passed in, which every caller shown takes from
                    // AppUtils.appInfo, so the shared object keeps the chosen accounts afterwards.
                    data.ad?.config?.availableAccounts = availableAccounts
                    data.ad?.accounts = betaAccounts
                } else {
                    data.ad?.accounts = copy
                }
                // data.ad was checked non-null at the top of this block before the !! here.
                adProvider = AdProvider(
                    application,
                    getMMKV(),
                    this@MKMPImpl,
                    data.ad!!,
                    AppUtils.channel
                )
            }
        }
    }

    /**
     * A null or empty supportedAdPlatforms list allows every platform. Otherwise the account's
     * platform must equal an entry exactly; e.g. a list of ["x","y"] accepts "y" and rejects "z".
     */
    private fun isPlatformSupported(data: AppInfo, adAccount: AdAccount): Boolean {
        data.supportedAdPlatforms?.let {
            if (it.isEmpty()) {
                return true
            }
            for (adPlatform in it) {
                if (adAccount.platform == adPlatform) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Strips spaces, '#', '——', '_' and '-', then requires every remaining char to be a CJK
     * ideograph in U+4E00..U+9FA5 or an ASCII letter or digit. An input that becomes empty counts
     * 0 == 0 and returns true.
     */
    private fun isChineseOrAlphanumeric(value: String) = value.replace(" ", "")
        .replace("#", "")
        .replace("——", "")
        .replace("_", "")
        .replace("-", "")
        .let { text ->
            text.count {
                    val charSequence = it.toString()
                    Regex("[\\u4E00-\\u9FA5]+").matches(charSequence)
                            || Regex("^[A-Za-z0-9]+$").matches(charSequence)
                } == text.length
        }

    /**
     * 请求IP地址定位
     * @param currentIp String
     */
    private fun requestIpGeo(currentIp: String?) {
        // With no IP there is nothing to look up, and AppUtils.currentIp keeps its previous value.
        if (currentIp.isNullOrEmpty()) {
            return
        }
        AppUtils.currentIp = currentIp
        // Five lookups are started on ipGeo, and each callback hands its (ip, addr) pair to
        // onAddressResolved, so results can arrive in any order and each is merged as it comes.
        ipGeo.n(currentIp) { ip, addr ->
            onAddressResolved(ip, addr)
        }
        ipGeo.q(currentIp) { ip, addr ->
            onAddressResolved(ip, addr)
        }
        ipGeo.r(currentIp) { ip, addr ->
            onAddressResolved(ip, addr)
        }
        ipGeo.g(currentIp) { ip, addr ->
            onAddressResolved(ip, addr)
        }
        ipGeo.m(currentIp) { ip, addr ->
            onAddressResolved(ip, addr)
        }
        // 使用缓存的定位结果
        onAddressResolved(currentIp, readCachedAddress(currentIp))
    }

    /**
     * 定位完成
     * @param ip String?
     * @param address String?
     */
    @Synchronized
    private fun onAddressResolved(ip: String?, address: String?) {
        // Null or empty addresses are ignored.
        if ((address?.length ?: 0) <= 0) {
            return
        }
        // 相同的地址不记录
        if (AppUtils.getCurrentIpCity()?.contains(address!!) == true) {
            return
        }
        // 含中文、字母、数字以外字符的地址过滤掉
        if (!isChineseOrAlphanumeric(address!!)) {
            return
        }
        // 去除国家、省、市及运营商等字样
        var fixedAddress: String = normalizeAddress(address)
        if (fixedAddress.isEmpty()) {
            return
        }
        // When a city is already set and the new text neither contains it nor is contained in it,
        // the new text is merged into it. A new text that contains the current one, e.g. current
        // "AB" and new "ABC", skips this block and replaces the city outright.
        if (AppUtils.getCurrentIpCity() != null && !fixedAddress.contains(AppUtils.getCurrentIpCity()!!)) {
            if (!AppUtils.getCurrentIpCity()!!.contains(fixedAddress)) {
                // The city becomes current + mergeAddress(current, new). If mergeAddress returns
                // "", the city stays the same but the update event is still posted.
                fixedAddress = AppUtils.getCurrentIpCity() + mergeAddress(
                    AppUtils.getCurrentIpCity()!!,
                    fixedAddress
                )
            } else {
                return
            }
        }
        AppUtils.setCurrentIpCity(fixedAddress)
        // Posted on the main thread because callers may resolve on background threads; listeners
        // receive the bare action string.
        AndroidSchedulers.mainThread().scheduleDirect {
            EventBus.getDefault().post("galbedex.lib.ACTION_ON_IP_GEO_UPDATED")
        }
        AppLog.d("MKMP", "IP定位：" + AppUtils.getCurrentIpCity())
        // 缓存定位结果
        if (ip != null) {
            cacheAddress(ip, AppUtils.getCurrentIpCity()!!)
        }
    }

    /**
     * Removes each listed word wherever it appears, not only at the ends, e.g. "中国广东省广州市 电信"
     * becomes "广东广州".
     */
    private fun normalizeAddress(address: String): String {
        return address
            .replace("中国", "")
            .replace("省", "")
            .replace("市", "")
            .replace("移动", "")
            .replace("移通", "")
            .replace("电信", "")
            .replace("联通", "")
            .replace(" ", "")
    }

    /**
     * When no region from findMatchingRegion appears in the new text, or the current address lacks
     * it, the new text is returned whole. Example with matched region "A": current "ABC", new
     * "ABD" are stripped to "BC" and "BD", the common prefix is "B", the new text becomes "D", and
     * since "ABC" lacks "D" the result is "D". A result already inside the current address returns
     * "" instead.
     */
    private fun mergeAddress(currentAddress: String, newAddress: String): String {
        var fixedNewAddress = newAddress
        val matchRegion = findMatchingRegion(fixedNewAddress)
        var commonPrefix = ""
        if (matchRegion != null && currentAddress.contains(matchRegion)){
            val fixedCurrentAddress = currentAddress.replace(matchRegion, "")
            fixedNewAddress = fixedNewAddress.replace(matchRegion, "")
            val chars1 = normalizeAddress(fixedCurrentAddress).toCharArray()
            val chars2 = normalizeAddress(fixedNewAddress).toCharArray()
            val commonPrefixBuilder = StringBuilder()
            val minLength = minOf(chars1.size, chars2.size)
            for (i in 0 until minLength) {
                if (chars1[i] == chars2[i]) {
                    commonPrefixBuilder.append(chars1[i])
                } else {
                    break
                }
            }
            if (commonPrefixBuilder.isEmpty()) {
                if (currentAddress.contains(fixedNewAddress)) {
                    return ""
                }
                return fixedNewAddress
            } else{
                commonPrefix = commonPrefixBuilder.toString()
                fixedNewAddress = fixedNewAddress.replace(commonPrefix, "")
                if (currentAddress.contains(fixedNewAddress)) {
                    return ""
                }
                return fixedNewAddress
            }
        }
        return newAddress
    }

    /**
     * 缓存地址信息
     * @param ip String
     * @param address String
     */
    private fun cacheAddress(ip: String, address: String) {
        // Keys are "ip__" plus the IP, and readCachedAddress reads back the same key.
        getMMKV().encode("ip__$ip", address)
    }

    /**
     * 读取缓存的地址信息
     * @param ip String
     * @return String?
     */
    private fun readCachedAddress(ip: String): String? {
        val cachedAddress = getMMKV().decodeString("ip__$ip")
        AppLog.d("MKMP", "缓存的定位。IP = $ip，地址 = $cachedAddress")
        return cachedAddress
    }

    private val ipGeo: IPGeo = IPGeo()

    /**
     * Returns the first entry of ipGeo.h() that occurs anywhere in input, so list order decides
     * the match when several occur.
     */
    private fun findMatchingRegion(input: String): String? {
        val allRegions = ipGeo.h()
        for (region in allRegions) {
            if (input.indexOf(region) != -1) {
                return region
            }
        }
        return null
    }

    override fun api(): Api {
        return api
    }

    /**
     * When the controller's adShowCtrl overrides, its canShow alone decides. Otherwise ads need
     * all of: not VIP, app config showAd true, appInfo ad canShow true, and no explicit false from
     * the controller. Any exception leaves the result false.
     */
    override fun canAdShow(): Boolean {
        var showAd = false
        try {
            showAd =
                if (customAdController?.adShowCtrl()?.override() == true) {
                    customAdController?.adShowCtrl()?.canShow() == true
                } else {
                    val canShow = AppUtils.appInfo?.ad?.canShow
                    val forever =
                        customAdController?.adShowCtrl()?.canShow() == false
                    !AppUtils.isVip() && AppUtils.getAppConfig()?.showAd == true && canShow == true && !forever
                }
        } catch (e: Exception) {
        }
        return showAd
    }

    override fun canReadAppList(): Boolean {
        return customAdController?.canReadAppList() ?: true
    }

    override fun canReadLocation(): Boolean {
        return customAdController?.canReadLocation() ?: PermissionUtil.hasLocationPermission(
            application
        )
    }

    override fun canReadMacAddress(): Boolean {
        // Without a controller, this is true only below Android R and only while getMacAddress is
        // null or empty, which includes the case before policy agreement.
        return customAdController?.canReadMacAddress() ?: (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && (getMacAddress().isNullOrEmpty()))
    }

    override fun canReadPhoneState(): Boolean {
        // Without a controller, this needs the phone-state permission, Android below Q, and an
        // IMEI that is still null or empty.
        return customAdController?.canReadPhoneState()
            ?: (PermissionUtil.hasReadPhoneStatePermission(application)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (getImei().isNullOrEmpty()))
    }

    override fun canUseAndroidId(): Boolean {
        return customAdController?.canUseAndroidId() ?: true
    }

    override fun canUseStorage(): Boolean {
        return customAdController?.canUseStorage() ?: PermissionUtil.hasStoragePermission(
            application
        )
    }

    override fun context(): Context {
        return application
    }

    override fun createAdProvider() {
        createAdProviderAsync(AppUtils.appInfo, application)
    }

    /**
     * 获取当前的位置信息
     * @return String?
     */
    override fun geoAddress(): String? {
        // The sources are tried in order: current address, then GPS-style geo city, then IP city.
        // Empty strings are skipped like nulls, but the IP city is returned as is, even if empty.
        if ((AppUtils.getCurrentAddress()?.length ?: 0) > 0) {
            return AppUtils.getCurrentAddress()
        } else if ((AppUtils.getCurrentGeoCity()?.length ?: 0) > 0) {
            return AppUtils.getCurrentGeoCity()
        }
        return AppUtils.getCurrentIpCity()
    }

    override fun getAdProvider(): AdProvider? {
        return adProvider
    }

    override fun getAppInfoProvider(): InitDataProvider {
        return initDataProvider
    }

    /**
     * 获取客户端id
     * @return String?
     */
    override fun getClientId(): String? {
        // Null until policy agreement. A non-empty controller id wins; otherwise the system id is
        // cached, and while the cache is "" the shared-preferences copy is checked on each call.
        if (!policyAgreed) {
            return null
        }
        if (!customAdController?.clientId.isNullOrEmpty()) {
            return customAdController?.clientId
        }
        if (clientId == null) {
            clientId = SysInfoUtil.getClientId(application) ?: ""
        }
        if (clientId == "") {
            val clientIdFromSP = SysInfoUtil.getClientIdFromSharedPreferences()
            if (clientIdFromSP != null) {
                clientId = clientIdFromSP
            }
        }
        return clientId
    }

    override fun getImei(): String? {
        // This method is gated on the phone-state permission, not on policy agreement. Once "" is
        // cached, the system lookup is not repeated.
        if (!PermissionUtil.hasReadPhoneStatePermission(application)) {
            return null
        }
        if (!customAdController?.imei.isNullOrEmpty()) {
            return customAdController?.imei
        }
        if (imei == null) {
            imei = SysInfoUtil.getImei(application) ?: ""
        }
        return imei
    }


    override fun getLocationOption(): LocationOption {
        return locationOption
    }

    override fun getMMKV(): MMKV {
        return initDataProvider.mmkv()
    }

    /**
     * A non-empty controller value overrides the device lookup, whose result, "" when nothing is
     * found, is cached.
     */
    override fun getMacAddress(): String? {
        if (!policyAgreed) {
            return null
        }
        if (!customAdController?.macAddress.isNullOrEmpty()) {
            return customAdController?.macAddress
        }
        if (macAddress == null) {
            macAddress = NetworkUtils.getMacAddress(application) ?: ""
        }
        return macAddress
    }

    override fun getOaid(): String? {
        if (!policyAgreed) {
            return null
        }
        if (!customAdController?.oaid.isNullOrEmpty()) {
            return customAdController?.oaid
        }
        // Same order as getClientId: controller value, then cached system value, then the
        // shared-preferences fallback while the cache is "".
        if (oaid == null) {
            oaid = SysInfoUtil.getOaid(application) ?: ""
        }
        if (oaid == "") {
            val oaidFromSP = SysInfoUtil.getOaidFromSharedPreferences()
            if (oaidFromSP != null) {
                oaid = oaidFromSP
            }
        }
        return oaid
    }

    override fun getTheme(): Theme {
        return theme
    }

    override fun hasSimCard(): Boolean? {
        // 默认（安卓）：判断手机是否插入了SIM卡
        if (initDataProvider.hasSim() != null) {
            return initDataProvider.hasSim()
        }
        if (hasSimCache == null) {
            val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (tm != null) {
                try {
                    // On Android O and later every slot is checked, using activeModemCount from R
                    // on, and any slot in SIM_STATE_READY makes the result true; with no ready
                    // slot it becomes false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val phoneCount =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) tm.activeModemCount else tm.phoneCount
                        for (phoneId in 0 until phoneCount) {
                            val simState = tm.getSimState(phoneId)
                            AppLog.d("MKMP", "SIM卡" + (phoneId + 1) + "状态：" + simState)
                            if (simState == TelephonyManager.SIM_STATE_READY) {
                                hasSimCache = true
                            }
                        }
                        if (hasSimCache == null) {
                            hasSimCache = false
                        }
                    } else {
                        hasSimCache =
                            tm.simState == TelephonyManager.SIM_STATE_READY
                        AppLog.d("MKMP", "SIM卡状态：" + tm.simState)
                    }
                } catch (e: Exception) {
                }
            }
        }
        return hasSimCache
    }

    override fun initTimeoutMillis(): Int {
        return super.initTimeoutMillis()
    }

    override fun initialize(application: Application, key: String, provider: InitDataProvider
    ) {
        // These two fields must be assigned before anything else, since getMMKV and the permission
        // checks read them and a lateinit read before assignment throws.
        this.application = application
        initDataProvider = provider
        AppHolder.init(application)
        api.initialize(application, key)
        // The guard keeps repeated initialize calls from registering this object twice with
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        api.getAppInfo(5)
    }

    override fun isDebugMode(): Boolean {
        return debugMode
    }

    override fun isLogEnabled(): Boolean {
        return logEnabled
    }

    override fun isOnForeground(): Boolean {
        return onForeground
    }

    override fun isPersonalAdsEnabled(): Boolean {
        return customAdController?.isPersonalAdsEnabled() ?: true
    }

    override fun isPolicyAgreed(): Boolean {
        return policyAgreed
    }

    override fun isProgrammaticAdsEnabled(): Boolean {
        return customAdController?.isProgrammaticAdsEnabled() ?: true
    }

    /**
     * IP定位，以最先获取到的IP继续请求定位
     */
    override fun locateByIp() {
        // currentIp is a local shared by the four callbacks: the first non-empty IP from any of
        // them starts requestIpGeo, and later IPs are ignored. The addresses from the last three
        // callbacks are still forwarded to onAddressResolved.
        var currentIp = ""
        ipGeo.i { ip ->
            AppLog.d("MKMP", "IP：$ip")
            ip?.let {
                if (currentIp.isEmpty()){
                    currentIp = it
                    requestIpGeo(it)
                }
            }
        }
        ipGeo.o { ip, addr ->
            if (ip != null && ip.length > 0 && currentIp.isEmpty()) {
                currentIp = ip
                requestIpGeo(ip)
            }
            onAddressResolved(
                ip, addr
            )
        }
        ipGeo.t("") { ip, province, city, addr ->
            if (ip != null && ip.length > 0 && currentIp.isEmpty()) {
                currentIp = ip
                requestIpGeo(ip)
            }
            onAddressResolved(
                ip, addr
            )
        }
        ipGeo.x { ip, province, city, addr ->
            if (ip != null && ip.length > 0 && currentIp.isEmpty()) {
                currentIp = ip
                requestIpGeo(ip)
            }
            onAddressResolved(
                ip, addr
            )
        }
    }

    override fun onAppBackFromBackground() {
        // Posts the splash event only when ads may show, the app was really in the background, and
        // more than 2 * 60 * 1000 = 120000 ms have passed, e.g. 130000 ms away triggers it and
        // 60000 ms does not.
        if (canAdShow() && !onForeground) {
            // 非活跃状态超过2分钟，打开开屏广告
            if (System.currentTimeMillis() - backgroundTimeMillis > 2 * 60 * 1000) {
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_SHOW_SPLASH_AD")
            }
        }
        backgroundTimeMillis = System.currentTimeMillis()
        onForeground = true
        // 发出事件
        EventBus.getDefault().post("galbedex.lib.ACTION_ON_APP_ENTER_FOREGROUND")
    }

    override fun onAppToBackground() {
        onForeground = false
        //发出事件
        EventBus.getDefault().post("galbedex.lib.ACTION_ON_APP_BACK_TO_BACKGROUND")
        backgroundTimeMillis = System.currentTimeMillis()
    }

    @Subscribe
    fun onEvent(action: String) {
        // Both actions do the same thing; after the first provider is built, further events return
        // early inside createAdProviderAsync.
        when (action) {
            "galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED" -> {
                // 创建广告数据提供方
                val appInfo = AppUtils.appInfo
                if (appInfo != null) {
                    createAdProviderAsync(data = appInfo, application)
                }
            }

            "galbedex.lib.ACTION_ON_APP_INFO_UPDATED" -> {
                // 创建广告数据提供方
                AppUtils.appInfo?.let {
                    createAdProviderAsync(it, application)
                }
            }
        }
    }

    override fun onInitComplete() {
        super.onInitComplete()
    }

    /**
     * The controller overrides most of the can*, identifier and ad-mode methods; until one is set,
     * their defaults apply.
     */
    override fun setCustomAdController(controller: CustomAdController) {
        customAdController = controller
    }

    override fun setDebugMode(enable: Boolean) {
        debugMode = enable
    }

    override fun setLogEnabled(enable: Boolean) {
        logEnabled = enable
        ipGeo.E(enable)
        if(enable) AppLog.setLogLevel(62) else AppLog.setLogLevel(1)
    }

    override fun setTheme(theme: Theme) {
        this.theme = theme
    }

    override fun submitPolicyAgreed(supportMultiProcess: Boolean) {
        // Set before the process check, so identifier reads unlock in every process, even when the
        // rest of setup is skipped.
        policyAgreed = true

        val currentProcessName = AppUtils.getCurrentProcessName(application)
        AppLog.d("MKMP-API", "初始化，当前进程：$currentProcessName")
        // When multi-process support is off, secondary processes return here without initializing
        // ARouter.
        if (!supportMultiProcess && currentProcessName != application.packageName) {
            return
        }
        if (logEnabled) {
            ARouter.openLog()
        }
        if (debugMode) {ARouter.openDebug()}
        //阿里路由初始化
        ARouter.init(application)

        //预先获取客户端身份id
        SysInfoUtil.getClientId(application)
        // IP location runs only in the main process, even when multi-process support lets other
        // processes reach this point.
        if (currentProcessName == application.packageName) {
            // 定位
            locateByIp()
        }
    }

    /**
     * Without a controller, multi-process support is off.
     */
    override fun supportMultiProcess(): Boolean {
        return customAdController?.supportMultiProcess() ?: false
    }

    override fun useHttps(): Boolean {
        return super.useHttps()
    }


}
