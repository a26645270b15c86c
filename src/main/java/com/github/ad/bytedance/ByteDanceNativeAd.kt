/*
 * Loads native express ads through the ad SDK and hands each one to the caller wrapped in an
 * ExpressAdHolder. The class is its own load, interaction and dislike listener. load clears old
 * ads and requests new ones, and onNativeExpressAdLoad registers callbacks on each ad and reports
 * the holders. show stores a container and renders the chosen ad, and onRenderSuccess then puts
 * the rendered view into that container. Because container is one field, a render success always
 * lands in the container from the latest show call.
 */
package com.github.ad.bytedance

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.github.commons.util.ScreenUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.NativeAd

/**
 * 原生广告广告
 */
class ByteDanceNativeAd(account: AdAccount, activity: Activity, width: Int, logger: AdLogger) :
    NativeAd(account, activity, width, logger),
    TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener,
    TTAdDislike.DislikeInteractionCallback {

    private val adNative: TTAdNative

    /**
     * Set by show and filled by onRenderSuccess.
     */
    private var container: ViewGroup? = null
    /**
     * Holders from the latest load; load calls destroy first, so older ads are never mixed in.
     */
    private val expressAds = ArrayList<ExpressAdHolder>()

    init {
        val adManager = TTAdSdk.getAdManager()
        adNative = adManager.createAdNative(activity)
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun destroy() {
        for (expressHolder in expressAds) {
            // Views are detached from their parent before the SDK ad is destroyed, so no destroyed
            // view stays on screen.
            val parent = expressHolder.view.parent
            if (parent is ViewGroup) {
                parent.removeView(expressHolder.view)
            }
            expressHolder.expressAd.destroy()
        }
        expressAds.clear()
    }

    override fun load(count: Int) {
        destroy()

        weakActivity.get() ?: return

        // Only native slot index 0 is used; a null or empty id fails before any timeout is
        // started.
        val codeId = account.getNativeCodeId(0)
        if (codeId == null || codeId.isEmpty()) {
            onLoadFail()
            logger.e("ByteDanceNativeAd 没有可用广告位")
            return
        }

        val builder = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(count)
            .setExpressViewAcceptedSize(ScreenUtils.px2dp(width), 0f)

        // Started just before the request; only a non-empty result list cancels it.
        startLoadTimeoutRunnable()
        adNative.loadNativeExpressAd(builder.build(), this)
    }

    /**
     * The view-level listener is told only when the SDK passes a view, while the state listener is
     * always told.
     */
    override fun onAdClicked(view: View?, type: Int) {
        if (view != null) {
            listener?.onClicked(view)
        }
        adStateListener?.onClicked()
    }

    override fun onAdDismiss() {
        adStateListener?.onDismiss()
    }

    override fun onAdShow(view: View?, type: Int) {
        logger.d("ByteDanceNativeAd onAdShow: $type")
        adStateListener?.onShow()
        // The display time is saved before the view-level onShow callback.
        saveDisplayTime(true)
        if (view != null) {
            listener?.onShow(view)
        }
    }

    override fun onCancel() {

    }

    override fun onError(code: Int, message: String?) {
        logger.e("ByteDanceNativeAd onError: $code, $message")
        // Same rule as the interstitial: code 20001 plus the block policy pushes the display time
        // ten minutes ahead.
        if (code == 20001 && AdBlockPolicy.instance.shouldBlock(this@ByteDanceNativeAd)) {
            saveDisplayTime(forcible = true, displayTime = System.currentTimeMillis() + 10 * 60 * 1000)
        }
        onLoadFail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty list counts as a failure, and the timeout keeps running in that case.
        if (ads == null || ads.isEmpty()) {
            onLoadFail()
            return
        }

        cancelLoadTimeoutRunnable()
        // If the activity is gone, no holders are added and onLoad is never sent, although the
        // timeout is already cancelled.
        val activity = weakActivity.get() ?: return
        for (ad in ads) {
            expressAds.add(ExpressAdHolder(ad))
            // The dislike callback is bound to the current activity, so ads are registered only
            // while it is alive. Its position is that of the chosen reason, so each ad gets a
            // callback of its own that reports that ad's view closed.
            ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback by this {
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    this@ByteDanceNativeAd.onSelected(position, value, enforce)
                    val view = ad.expressAdView
                    if (view != null) {
                        listener?.onClosed(view)
                    }
                }
            })
            // Show, click and dismiss events of every ad come back to this object.
            ad.setExpressInteractionListener(this)
        }
        // Order for the listeners: onLoad first, then the whole holder list, then onCached once
        // per holder.
        adStateListener?.onLoad()
        listener?.onLoad(expressAds)
        for (holder in expressAds) {
            listener?.onCached(holder)
        }
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        logger.e("ByteDanceNativeAd onRenderFail：$message，$code")
        // No ad is named, so the caller cannot tell which render failed.
        listener?.onFail()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        logger.d("ByteDanceNativeAd onRenderSuccess")
        if (view != null) {
            // Replaces whatever the container held with the newly rendered view.
            container?.removeAllViews()
            container?.addView(view)
        }
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        logger.d("ByteDanceNativeAd onSelected, position = $position, value = $value")
    }

    override fun onShow() {
    }

    override fun show(container: ViewGroup, ad: Ad) {
        this.container = container
        // ExpressAdHolder does not override equals, so only a holder object from the latest onLoad
        // list matches; anything else renders nothing.
        val item = expressAds.firstOrNull { it == ad }
        if (item != null) {
            try {
                // Any exception from render is dropped, and the result comes only through
                // onRenderSuccess or onRenderFail.
                item.expressAd.render()
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * Wraps an SDK ad as NativeAd.Ad; view reads the express view afresh on each access.
     */
    private class ExpressAdHolder(val expressAd: TTNativeExpressAd) : NativeAd.Ad {
        override val view: View
            get() = expressAd.expressAdView
    }
}
