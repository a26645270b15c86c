/*
 * Settings screen for the logged-in user: it shows the name, avatar and ICP text, sends each row
 * tap to another screen through ActivityNavigator, and handles logout. It registers with EventBus
 * in onCreate and unregisters in onDestroy. A cancel-pay String event sets a flag, and onResume
 * turns that flag into one interstitial ad for non-VIP users. While the ad is starting,
 * backEnabled blocks back presses until an ad callback or the 3-second fallback clears it.
 */
package com.obdera.prettycamera.ui.settings

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.github.commons.base.ActivityStack
import com.github.commons.util.UiUtils
import com.github.fendarel.ad.AdStateListener
import com.github.fendarel.ad.InstlAd
import com.github.pelrivio.login.SmsLoginHelper
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.SettingsActivityBinding
import com.obdera.prettycamera.ui.main.MainActivity
import com.obdera.prettycamera.util.ActivityNavigator
import com.obdera.prettycamera.util.AppConfigManager
import app.dialog.MyAlertDialog
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : BaseSimpleBindingActivity<SettingsActivityBinding>() {

    /**
     * True from showInstlAd until the load callback or the fallback clears it, so onResume cannot
     * start a second ad in the meantime.
     */
    private var adInProgress = false
    /**
     * Set by the load callback, and destroyed both on ad dismiss and in onDestroy.
     */
    private var instlAd: InstlAd? = null
    /**
     * Set by onEvent and cleared by onResume, so each cancel event leads to at most one ad
     * attempt.
     */
    private var cancelPayPending = false
    /**
     * Read only by onBackPressed, which the close icon also calls, so false blocks both ways out.
     */
    private var backEnabled = true

    override fun getLayoutId() = R.layout.settings_activity

    override fun useLightMode() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is skipped when it already exists, so the subscriber is added only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.logoutText.setOnClickListener { showLogoutConfirm(it) }
        binding.closeIcon.setOnClickListener { onBackButtonClick(it) }
        binding.accountView.setOnClickListener { onAccountClick(it) }
        binding.item8View.setOnClickListener { onPrivacyPolicyClick(it) }
        binding.item6View.setOnClickListener { onUserAgreementClick(it) }
        binding.item0View.setOnClickListener { onFeedbackClick(it) }
        binding.vipView.setOnClickListener { onVipBadgeClick(it) }
        binding.permissionMgrItem.setOnClickListener { onPermissionMgrClick(it) }

        // The badge is the only entry to the payment screen, and it is hidden for VIPs and when
        // premium access is off.
        if (AppUtils.isVip() || !AppConfigManager.hasPremiumAccess()) {
            binding.vipView.visibility = View.GONE
        }

        val userInfo = AppUtils.getLoginRespData()?.userInfo
        val name = userInfo?.username
        // Show a masked phone number when the username is one, else the nickname
        binding.userNameText.text = if (AppUtils.isPhoneNumRight(name)) {
            AppConfigManager.maskPhone(name!!)
        } else {
            userInfo?.nickname
        }
        // The avatar is loaded only for a non-empty URL, otherwise the layout's default image
        // stays.
        val figureUrl = AppUtils.getFigureUrl(userInfo!!.id!!)
        if (!(figureUrl.isNullOrEmpty())) {
            Glide.with(this).load(figureUrl).into(binding.avatarImage)
        }
        binding.icpText.text = AppUtils.appInfo?.icpApp
    }

    override fun onDestroy() {
        super.onDestroy()
        instlAd?.destroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Only this exact action string counts; any other String event is ignored.
        if (action == "com.obdera.prettycamera.ACTION_ON_CANCEL_PAY") {
            cancelPayPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        // After a cancelled payment, non-VIP users see an interstitial on return
        if (!AppUtils.isVip() && cancelPayPending && !adInProgress) {
            // The flag is cleared before the ad starts so a later resume does not repeat it, and
            // back is blocked at once.
            cancelPayPending = false
            backEnabled = false
            showInstlAd()
        }
    }

    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }


    private fun showLogoutConfirm(v: View) {
        MyAlertDialog(this)
            .setContent("确认退出当前账号吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { logout(it) }
            .show()
    }

    private fun logout(view: View?) {
        // Logout, then the login screen opens, then this screen and MainActivity are finished, so
        // back from login does not return to logged-in screens.
        SmsLoginHelper.logout()
        ActivityNavigator.openLogin(this)
        finish()
        ActivityStack.getInstance().finishActivity(MainActivity::class.java.name)
    }

    private fun onBackButtonClick(view: View?) {
        this.onBackPressed()
    }

    private fun onAccountClick(view: View?) {
        val activity = UiUtils.getActivityByContext(this)
        ActivityNavigator.openAccountCenter(activity)
    }

    private fun onPrivacyPolicyClick(view: View?) {
        ActivityNavigator.openWebView(this, AppUtils.policyUrl, "隐私政策")
    }

    private fun onUserAgreementClick(view: View?) {
        ActivityNavigator.openWebView(this, AppUtils.agreementUrl, "用户协议")
    }

    private fun onFeedbackClick(view: View?) {
        ActivityNavigator.openFeedback(this)
    }

    private fun onVipBadgeClick(view: View?) {
        ActivityNavigator.openPay(this)
    }

    private fun onPermissionMgrClick(view: View?) {
        ActivityNavigator.openPermissionManager(this)
    }

    // Back stays blocked until the ad reacts or the 3 s fallback fires
    private fun showInstlAd() {
        adInProgress = true
        // The fallback runs 3 s later even if the ad showed. If the ad shows after 1 s, onShow
        // re-enables back then, and the reset at 3 s changes nothing.
        binding.item0View.postDelayed(Runnable { resetAdFlags() }, 3_000L)
        // The load callback keeps the ad so it can be destroyed later, and clears adInProgress.
        // Each listener callback re-enables back.
        AdHelper.loadAndShowInstlAd(
            this, true, true, false, 3_000,
            { instlAd = it.ad; adInProgress = false },
            object : AdStateListener {
                override fun onShow() { backEnabled = true }
                override fun onDismiss() { backEnabled = true; instlAd?.destroy() }
                override fun onLoadFail() { backEnabled = true }
                override fun onClicked() { backEnabled = true }
            }
        )
    }

    /**
     * Called only by the delayed fallback in showInstlAd.
     */
    private fun resetAdFlags() {
        backEnabled = true
        adInProgress = false
    }
}
