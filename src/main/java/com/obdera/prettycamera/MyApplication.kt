package com.obdera.prettycamera

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.github.fendarel.ad.AdProvider
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.iter.InitDataProvider
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Joins the app to galbedex.lib: MMKV and MKMP start here, consent is kept, and the library hears
 * when the app goes to the background and comes back. The screens share its executor.
 */
class MyApplication : Application() {
    private val executor: Executor = Executors.newCachedThreadPool()
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        MKMP.getInstance().initialize(this, MKMP_KEY, object : InitDataProvider {
            @Suppress("DEPRECATION")
            override fun versionCode(): Int = packageInfo.versionCode

            override fun versionName(): String = packageInfo.versionName ?: ""

            override fun channel(): String = CHANNEL

            override fun mmkv(): MMKV = MMKV.defaultMMKV()
        })
        if (isPolicyAgreed()) {
            MKMP.getInstance().submitPolicyAgreed(false)
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) MKMP.getInstance().onAppBackFromBackground()
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) MKMP.getInstance().onAppToBackground()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun isPolicyAgreed(): Boolean = MMKV.defaultMMKV().decodeBool(KEY_POLICY_AGREED)

    /** The user accepted the privacy policy: the library may now read ids and locate. */
    fun onPolicyAgreed() {
        MMKV.defaultMMKV().encode(KEY_POLICY_AGREED, true)
        MKMP.getInstance().submitPolicyAgreed(false)
    }

    fun getExecutor(): Executor = executor

    /** Reward videos can be shown: an ad account has a reward-video slot. */
    fun isRewardAdEnabled(): Boolean =
        !MKMP.getInstance().getAdProvider()?.accountOf(AdProvider.PLATFORM_BYTEDANCE)?.getRewardVideoCodeId(0).isNullOrEmpty()

    /** Records that the user was granted the free trial. */
    fun setFreeTrial(granted: Boolean) {
        MMKV.defaultMMKV().encode(KEY_FREE_TRIAL, granted)
    }

    companion object {
        /** The key the app signs its server requests with. */
        const val MKMP_KEY = "prettycamera"
        const val CHANNEL = "official"
        private const val KEY_POLICY_AGREED = "policy_agreed"
        private const val KEY_FREE_TRIAL = "free_trial"

        private lateinit var instance: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = instance
    }
}
