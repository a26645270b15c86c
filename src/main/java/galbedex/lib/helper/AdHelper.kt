package galbedex.lib.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.github.ad.bytedance.ByteDanceInstlAd
import com.github.ad.bytedance.ByteDanceRewardVideoAd
import com.github.ad.tencent.TencentSplashAd
import com.github.commons.util.AppLog
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.AdStateListener
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.InstlAd
import com.github.fendarel.ad.RewardVideoAd
import com.github.fendarel.ad.ShowHistory
import com.github.fendarel.ad.SplashAd
import galbedex.lib.MKMP
import galbedex.lib.iter.SimpleRewardVideoAdCallback

/**
 * Shows the app's ads from the accounts of the AdProvider: splash ads from Tencent, interstitials
 * and reward videos from ByteDance. Nothing shows while MKMP.canAdShow() is false, without a
 * provider or account, or while the account is held back (its display time lies ahead), unless
 * force is set; the callers are then answered at once as if the ad had failed.
 */
object AdHelper {
    private val handler = Handler(Looper.getMainLooper())

    private val logger = object : AdLogger {
        override fun d(msg: String) = AppLog.d("MKMP-AD", msg)

        override fun e(msg: String) = AppLog.e("MKMP-AD", msg)
    }

    /**
     * The platform's account that may show this kind of ad now.
     */
    private fun accountFor(platform: String, type: String, force: Boolean): AdAccount? {
        val mkmp = MKMP.getInstance()
        if (!mkmp.canAdShow()) {
            return null
        }
        val account = mkmp.getAdProvider()?.takeIf { it.isInitialized }?.accountOf(platform) ?: return null
        val id = account.id ?: return null
        return if (force || ShowHistory.getSuccessDisplayTime(id, type) <= System.currentTimeMillis()) account else null
    }

    /**
     * Loads a splash ad into the container and shows it; onDone runs once, when the ad was shown
     * and dismissed, failed, or did not load within timeoutMillis.
     */
    fun loadAndShowSplashAd(
        activity: Activity, container: ViewGroup, height: Int, force: Boolean, timeoutMillis: Long,
        onLoaded: (AdBean<SplashAd>) -> Unit, onDone: () -> Unit
    ) {
        val account = accountFor(AdProvider.PLATFORM_TENCENT, "splash", force)
        if (account == null) {
            onLoaded(AdBean(null))
            onDone()
            return
        }
        var done = false
        val finish = Runnable {
            if (!done) {
                done = true
                onDone()
            }
        }
        val ad = TencentSplashAd(account, activity, container, height, logger)
        ad.adStateListener = object : AdStateListener {
            override fun onLoad() = handler.removeCallbacks(finish)
        }
        onLoaded(AdBean(ad))
        handler.postDelayed(finish, timeoutMillis)
        ad.show {
            handler.removeCallbacks(finish)
            finish.run()
        }
    }

    /**
     * Loads an interstitial and shows it once loaded; the listener hears what happens, and of a
     * failure within timeoutMillis.
     */
    fun loadAndShowInstlAd(
        activity: Activity, vertical: Boolean, fullScreen: Boolean, force: Boolean, timeoutMillis: Long,
        onLoaded: (AdBean<InstlAd>) -> Unit, listener: AdStateListener
    ) {
        val account = accountFor(AdProvider.PLATFORM_BYTEDANCE, InstlAd.TYPE, force)
        if (account == null) {
            onLoaded(AdBean(null))
            listener.onLoadFail()
            return
        }
        val ad = ByteDanceInstlAd(account, activity, logger)
        ad.fullScreen = fullScreen
        ad.adStateListener = listener
        onLoaded(AdBean(ad))
        ad.show(vertical, timeoutMillis)
    }

    /**
     * Shows the loading dialog, then a reward video. The callback gets true when the user left
     * the video before its end, false when it was watched or could not be shown.
     */
    fun loadAndShowRewardVideoAd(
        activity: Activity, dialog: ILoadingDialog, vertical: Boolean, force: Boolean, callback: (Boolean) -> Unit
    ) {
        val account = accountFor(AdProvider.PLATFORM_BYTEDANCE, RewardVideoAd.TYPE, force)
        if (account == null) {
            callback(false)
            return
        }
        dialog.show()
        val ad = ByteDanceRewardVideoAd(account, activity, logger)
        ad.adStateListener = object : AdStateListener {
            override fun onLoad() = dialog.dismiss()
        }
        ad.callback = object : SimpleRewardVideoAdCallback {
            override fun onLoadFail(ad: RewardVideoAd?) {
                dialog.dismiss()
                ad?.destroy()
                callback(false)
            }

            override fun onFinish(ad: RewardVideoAd) {
                ad.destroy()
                callback(false)
            }

            override fun onAbort(ad: RewardVideoAd) {
                ad.destroy()
                callback(true)
            }
        }
        ad.show(vertical, REWARD_LOAD_TIMEOUT_MILLIS)
    }

    private const val REWARD_LOAD_TIMEOUT_MILLIS = 10_000L
}
