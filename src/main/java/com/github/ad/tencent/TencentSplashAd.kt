/*
 * Shows the ad SDK's splash ad in the given container and reports the outcome through
 * handleCallback and adStateListener. requestAd builds a SplashAD with this object as its
 * listener, fetches it without showing it, and starts a 5000 ms timeout. onADLoaded then shows the
 * ad, unless DuplicateRequestGuard rejects its request_id. Exposure cancels the timeout. Dismissal
 * goes through handleDismiss, which works with onActivityPause and onActivityResume through
 * pausedFlag, so that a dismissal seen while the activity is paused reports success only once the
 * activity resumes.
 */
package com.github.ad.tencent

import android.app.Activity
import android.view.ViewGroup

import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.SplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import kotlin.math.roundToInt

/**
 * 腾讯优量汇SDK开屏广告
 */
class TencentSplashAd(
    account: AdAccount,
    activity: Activity,
    container: ViewGroup,
    height: Int,
    logger: AdLogger
) : SplashAd(account, activity, container, height, logger), SplashADListener {
    /**
     * Set by requestAd and cleared by destroy; onADLoaded treats null as a failed load.
     */
    private var splashAd: SplashAD? = null
    /**
     * Has three states: null means no pause has been seen yet, false means the activity is paused,
     * and true means it has resumed or a dismissal is waiting for resume.
     */
    private var pausedFlag: Boolean? = null
    /**
     * Posted by requestAd, and removed only by onADExposure or destroy, so a load that is never
     * exposed within the delay is reported as a failure.
     */
    private val timeoutRunnable = Runnable {
        logger.d("TencentSplashAd 加载超时")
        handleCallback(false)
    }

    override fun destroy() {
        // A null token removes every pending post on this handler, including the timeout.
        handler.removeCallbacksAndMessages(null)
        splashAd = null
    }

    override fun onADClicked() {
        logger.d("TencentSplashAd onADClicked")
        adStateListener?.onClicked()
    }

    override fun onADDismissed() {
        logger.d("TencentSplashAd onADDismissed")
        handleDismiss()
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        logger.d("TencentSplashAd onADExposure")
        handler.removeCallbacks(timeoutRunnable)
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onADLoaded(expireTime: Long) {
        logger.d("TencentSplashAd onADLoaded：eCPMLevel = ${splashAd?.ecpmLevel}，ECPM = ${splashAd?.ecpm}")
        // Covers a load callback that arrives after destroy has cleared the ad.
        if (splashAd == null) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }
        val requestId = splashAd?.extraInfo?.get("request_id")?.toString().orEmpty()
        if (DuplicateRequestGuard.isDuplicate(this, requestId)) {
            logger.e("TencentSplashAd 广告request_id重复")
            handleCallback(false)
            adStateListener?.onLoadFail()
        } else {
            // fetchAdOnly only loaded the ad, so it first appears in the container here.
            splashAd?.showAd(container)
            adStateListener?.onLoad()
        }
    }

    override fun onADPresent() {
        logger.d("TencentSplashAd onADPresent")
    }

    override fun onADTick(millisUntilFinished: Long) {
        logger.d("TencentSplashAd onADTick ${(millisUntilFinished / 1000.0f).roundToInt()}")
    }

    private fun handleDismiss() {
        // Example: pause sets false, then the ad dismisses, so the flag becomes true and no
        // callback fires; onActivityResume then sees true and calls back here with
        // handleCallback(true).
        if (pausedFlag != false) {
            handleCallback(true)
        } else {
            pausedFlag = true
        }
    }

    override fun onActivityPause() {
        pausedFlag = false
    }

    override fun onActivityResume() {
        if (pausedFlag == true) {
            handleDismiss()
        }
        pausedFlag = true
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentSplashAd onNoAD: ${ErrorUtil.getErrorMessage(error)}")
        // ErrorUtil decides whether this error still records a display time.
        saveDisplayTime(ErrorUtil.countsAsShown(error))
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    override fun requestAd() {
        // The activity is held weakly; if it is gone, the load fails without onLoadFail being
        // called.
        val activity = weakActivity.get()
        if (activity == null) {
            handleCallback(false)
            return
        }
        val splashCodeId = account.getSplashCodeId(0)
        if (splashCodeId.isNullOrEmpty()) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("TencentSplashAd 没有可用广告位")
            return
        }
        splashAd = SplashAD(activity, splashCodeId, this, 0)
        splashAd?.fetchAdOnly()
        handler.postDelayed(timeoutRunnable, 5000) // 手动控制5秒超时处理
    }
}
