/*
 * Loads a reward video through the platform SDK and shows it once it is cached, acting as its own
 * load listener and interaction listener. doShow builds an ad slot and starts the load; onError
 * ends in onLoadFail, while the cached callback reports onLoad and starts playback. onRewardVerify
 * records whether the reward was verified, and onAdClose passes that flag to onClosed after
 * reporting the dismissal.
 */
package com.github.ad.bytedance

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.RewardVideoAd

/**
 * 激励视频广告
 */
class ByteDanceRewardVideoAd(account: AdAccount, activity: Activity, logger: AdLogger) :
    RewardVideoAd(account, activity, logger), TTAdNative.RewardVideoAdListener,
    TTRewardVideoAd.RewardAdInteractionListener {

    private val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * Starts false and is changed only by onRewardVerify; onAdClose hands it to onClosed.
     */
    private var rewarded = false

    override fun destroy() {
        weakActivity.clear()
    }

    override fun doShow(vertical: Boolean) {
        // With no live activity, nothing is loaded and no failure is reported.
        weakActivity.get() ?: return
        // Only the code id at index 0 is used.
        val codeId = account.getRewardVideoCodeId(0)
        // A null or empty code id fails at once, before any request is made.
        if (codeId.isNullOrEmpty()) {
            logger.e("ByteDanceRewardVideoAd 没有可用广告位")
            onLoadFail()
            return
        }
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setOrientation(if (vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            .build()
        // Passing this object routes onError, onRewardVideoAdLoad and onRewardVideoCached back
        // here.
        adNative.loadRewardVideoAd(slot, this)
    }

    override fun onError(code: Int, message: String?) {
        logger.e("ByteDanceRewardVideoAd onError: $code, $message")
        onLoadFail()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        logger.d("ByteDanceRewardVideoAd onRewardVideoAdLoad")
        // Both the load and cached callbacks cancel the timeout; playback waits for the cached
        // one.
        cancelLoadTimeoutRunnable()
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
        cancelLoadTimeoutRunnable()
        // If the activity is gone by now, the ad is neither reported as loaded nor shown.
        val activity = weakActivity.get() ?: return
        adStateListener?.onLoad()
        // The listener is set before showing, so the show, click, close and reward callbacks reach
        // this object.
        ad.setRewardAdInteractionListener(this)
        ad.showRewardVideoAd(activity)
    }

    override fun onAdShow() {
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onAdVideoBarClick() {
        adStateListener?.onClicked()
    }

    override fun onAdClose() {
        logger.d("ByteDanceRewardVideoAd onAdClose, rewarded = $rewarded")
        adStateListener?.onDismiss()
        onClosed(rewarded)
    }

    override fun onVideoComplete() {
        logger.d("ByteDanceRewardVideoAd onVideoComplete")
    }

    override fun onSkippedVideo() {
        logger.d("ByteDanceRewardVideoAd onSkippedVideo")
    }

    override fun onRewardVerify(verified: Boolean, amount: Int, name: String?) {
        rewarded = verified
    }
}
