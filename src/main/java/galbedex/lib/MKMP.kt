/*
 * Declares the library's process-wide service. The companion builds one MKMPImpl on the first
 * getInstance call and returns that same object afterwards. The app calls initialize with the
 * application, a key and an InitDataProvider, then reports consent. The other members expose
 * permission switches, device ids, location, ads, foreground state, theme and debug and log flags.
 * Three members have defaults: a 5000 ms start-up timeout, an empty completion hook and HTTPS on.
 */
package galbedex.lib

import android.app.Application
import android.content.Context
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.CustomAdController
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.net.Api

/**
 * The library's entry point: one instance per process, the [MKMPImpl].
 */
interface MKMP {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so threads that race on the first call still
         * get one instance.
         */
        private val INSTANCE: MKMP by lazy { MKMPImpl() }

        @JvmStatic
        fun getInstance(): MKMP = INSTANCE
    }

    /**
     * The key and provider are passed in here; getAppInfoProvider returns the provider through the
     * interface.
     */
    fun initialize(application: Application, key: String, provider: InitDataProvider)

    /**
     * Called once the user accepts the privacy policy: only then are device ids read and the
     * location looked up.
     */
    fun submitPolicyAgreed(supportMultiProcess: Boolean)

    fun isPolicyAgreed(): Boolean

    fun api(): Api

    fun context(): Context

    fun getMMKV(): MMKV

    fun getAppInfoProvider(): InitDataProvider

    fun canAdShow(): Boolean

    fun canReadAppList(): Boolean

    fun canReadLocation(): Boolean

    fun canReadMacAddress(): Boolean

    fun canReadPhoneState(): Boolean

    fun canUseAndroidId(): Boolean

    fun canUseStorage(): Boolean

    fun isPersonalAdsEnabled(): Boolean

    fun isProgrammaticAdsEnabled(): Boolean

    fun supportMultiProcess(): Boolean

    /**
     * The id getters and hasSimCard return nullable values, so every caller must handle null.
     */
    fun getClientId(): String?

    fun getOaid(): String?

    fun getImei(): String?

    fun getMacAddress(): String?

    fun hasSimCard(): Boolean?

    fun geoAddress(): String?

    fun locateByIp()

    fun createAdProvider()

    /**
     * The return type is nullable, so callers check it before use.
     */
    fun getAdProvider(): AdProvider?

    fun setCustomAdController(controller: CustomAdController)

    fun onAppBackFromBackground()

    fun onAppToBackground()

    fun isOnForeground(): Boolean

    fun getTheme(): Theme

    fun setTheme(theme: Theme)

    fun getLocationOption(): LocationOption

    fun isDebugMode(): Boolean

    fun setDebugMode(enable: Boolean)

    fun isLogEnabled(): Boolean

    fun setLogEnabled(enable: Boolean)

    /**
     * How long the app waits for the library's start-up work, in ms.
     */
    fun initTimeoutMillis(): Int = 5000

    /**
     * Empty by default, so an implementation may leave it out.
     */
    fun onInitComplete() {}

    /**
     * True unless an implementation overrides it.
     */
    fun useHttps(): Boolean = true
}
