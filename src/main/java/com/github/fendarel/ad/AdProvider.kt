package com.github.fendarel.ad

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.comm.managers.GDTAdSdk
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP

/**
 * The ad accounts that may serve this app, chosen from the server's settings: only those whose
 * platform this build supports, and, when the settings name them, only the available ones. It
 * starts each platform's SDK with its account's app id.
 */
class AdProvider(
    application: Application,
    mmkv: MMKV,
    mkmp: MKMP,
    settings: AdSettings,
    channel: String
) {
    val accounts: List<AdAccount>

    @Volatile
    var isInitialized: Boolean = false
        private set

    init {
        val available = settings.config?.availableAccounts?.split(',')?.filter { it.isNotEmpty() }
        accounts = (settings.accounts ?: emptyList()).filter { account ->
            account.platform in SUPPORTED_PLATFORMS && (available.isNullOrEmpty() || account.id in available)
        }
        accountOf(PLATFORM_BYTEDANCE)?.let { TTAdSdk.init(application, TTAdConfig.Builder().appId(it.appId).build()) }
        accountOf(PLATFORM_TENCENT)?.let { GDTAdSdk.init(application, it.appId) }
        isInitialized = true
    }

    /**
     * The first account of the platform, or the first of all when platform is null.
     */
    fun accountOf(platform: String?): AdAccount? =
        accounts.firstOrNull { platform == null || it.platform == platform }

    companion object {
        const val PLATFORM_BYTEDANCE = "bytedance"
        const val PLATFORM_TENCENT = "tencent"
        val SUPPORTED_PLATFORMS = setOf(PLATFORM_BYTEDANCE, PLATFORM_TENCENT)
    }
}
