/*
 * Loads an interstitial as a full-screen video through the ad SDK's TTAdNative, which is created
 * from the activity at construction. doShow picks a slot id, builds the AdSlot and starts a load
 * with a new FullScreenListener. That listener takes the load callbacks and, once the video is
 * cached, shows the ad and takes its interaction callbacks. Events go on to the base class's
 * adStateListener, load-timeout runnable and display-time records, and destroy releases the ad
 * that was kept.
 */
package com.github.ad.bytedance

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.github.commons.util.ScreenUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.InstlAd

/**
 * 插屏广告
 */
class ByteDanceInstlAd(account: AdAccount, activity: Activity, logger: AdLogger) :
    InstlAd(account, activity, logger) {

    private val adNative: TTAdNative
    /**
     * Last full-screen ad handed over by the loader, kept so destroy can release its mediation
     * manager.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    private var expressAd: TTNativeExpressAd? = null

    init {
        val adManager = TTAdSdk.getAdManager()
        adNative = adManager.createAdNative(activity)
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun destroy() {
        fullScreenAd?.mediationManager?.destroy()
        expressAd?.destroy()
        expressAd = null
    }

    /**
     * Returns without loading once the activity reference is gone, which is the case after a close
     * or skip has cleared it.
     */
    override fun doShow(vertical: Boolean) {
        weakActivity.get() ?: return
        // The express size is 84% of the screen width at a 2:3 ratio, so a 1000-wide screen gives
        // 840 by 1260.
        val width = ScreenUtils.getScreenWidth() * 0.84f
        val builder = AdSlot.Builder()
            .setSupportDeepLink(true)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(width, 3 * width / 2)
        val fullScreenCodeId = account.getInstlCodeId(2)
        val nativeCodeId = account.getInstlCodeId(1)
        // The full-screen id (index 2) is taken only when fullScreen is set and it is non-empty;
        // otherwise the native id (index 1) is used, even if a full-screen id exists; with neither
        // usable the load fails at once.
        if ((fullScreen && fullScreenCodeId != null && fullScreenCodeId.isNotEmpty()) ||
            (nativeCodeId != null && nativeCodeId.isNotEmpty())
        ) {
            if (fullScreen && fullScreenCodeId != null && fullScreenCodeId.isNotEmpty()) {
                builder.setCodeId(fullScreenCodeId)
                logger.d("ByteDanceInstlAd 加载广告位：$fullScreenCodeId")
            } else {
                builder.setCodeId(nativeCodeId)
                logger.d("ByteDanceInstlAd 加载广告位：$nativeCodeId")
            }
            builder.setOrientation(if (vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            // Each load gets a fresh listener, so its ad field belongs to that load alone.
            adNative.loadFullScreenVideoAd(builder.build(), FullScreenListener())
        } else {
            onLoadFail()
            logger.e("ByteDanceInstlAd 没有合适的广告位ID")
        }
    }

    /**
     * Serves both as the load listener and as the interaction listener of the ad it shows.
     */
    private inner class FullScreenListener : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        TTAdNative.FullScreenVideoAdListener {

        var ad: TTFullScreenVideoAd? = null

        override fun onAdClose() {
            logger.d("ByteDanceInstlAd onAdClose")
            // Clearing the activity reference means later doShow calls on this instance return at
            // once.
            weakActivity.clear()
            adStateListener?.onDismiss()
        }

        override fun onAdShow() {
            logger.d("ByteDanceInstlAd onAdShow")
            saveDisplayTime(true)
            adStateListener?.onShow()
        }

        override fun onAdVideoBarClick() {
            logger.d("ByteDanceInstlAd onAdVideoBarClick")
            adStateListener?.onClicked()
        }

        override fun onError(errCode: Int, errMsg: String?) {
            logger.e("ByteDanceInstlAd onError: $errCode, $errMsg")
            // For error code 20001, when the block policy agrees, the display time is forced ten
            // minutes into the future before the failure is reported.
            if (errCode == 20001 && AdBlockPolicy.instance.shouldBlock(this@ByteDanceInstlAd)) {
                saveDisplayTime(forcible = true, displayTime = System.currentTimeMillis() + 10 * 60 * 1000)
            }
            onLoadFail()
        }

        /**
         * Only stores the ad and stops the timeout; showing waits for the cached callback.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            fullScreenAd = ad
            logger.d("ByteDanceInstlAd onFullScreenVideoAdLoad")
            cancelLoadTimeoutRunnable()
        }

        override fun onFullScreenVideoCached() {
            logger.d("ByteDanceInstlAd onFullScreenVideoCached")
        }

        override fun onFullScreenVideoCached(loadedAd: TTFullScreenVideoAd) {
            fullScreenAd = loadedAd
            logger.d("ByteDanceInstlAd onFullScreenVideoCached")
            cancelLoadTimeoutRunnable()

            // The timeout is already cancelled here, so if the activity is gone the ad is neither
            // reported nor shown.
            val activity = weakActivity.get() ?: return
            activity.runOnUiThread {
                adStateListener?.onLoad()
                ad = loadedAd
                // The listener is set before showing so the show, click and close of this ad reach
                // this object; the field is cleared straight after the call.
                ad?.setFullScreenVideoAdInteractionListener(this)
                ad?.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                ad = null
            }
        }

        override fun onSkippedVideo() {
            logger.d("ByteDanceInstlAd onSkippedVideo")
            // A skip also drops the activity reference, as a close does.
            weakActivity.clear()
        }

        override fun onVideoComplete() {
            logger.d("ByteDanceInstlAd onVideoComplete")
        }
    }
}
