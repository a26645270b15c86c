/*
 * Runs the launch screen: it gets privacy-policy consent, waits for app config, then shows a
 * splash ad and tries auto-login in parallel, and once both have finished it may offer an upgrade
 * before opening the login or main screen. App info is read in onCreate if already present, or
 * later when the EventBus update event arrives, and handleAppInfo acts on it only once. With
 * consent already given it starts the background tasks at once; otherwise the policy dialog's
 * accept button starts them. The ad path and the login path both end in checkUpgradeAndProceed,
 * which acts only after adDone and loginDone are both set, and only once.
 */
package com.obdera.prettycamera.ui.splash

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.github.commons.util.ScreenUtils
import com.github.fendarel.ad.SplashAd
import com.github.pelrivio.login.SmsLoginHelper
import com.obdera.prettycamera.MyApplication
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.SplashActivityBinding
import com.obdera.prettycamera.util.ActivityNavigator
import com.obdera.prettycamera.util.AppConfigManager
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.helper.AdHelper
import galbedex.lib.helper.UpgradeHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {

    /**
     * Set by the ad-loaded callback so onDestroy and the lifecycle overrides can forward to the
     * ad; stays null when no ad is shown.
     */
    private var splashAd: SplashAd? = null
    /**
     * Both flags gate checkUpgradeAndProceed, because either the ad path or the login path may
     * finish first.
     */
    private var adDone = false
    private var loginDone = false
    /**
     * Set from the auto-login result; enterApp opens the login screen when it is true.
     */
    private var needLogin = false
    /**
     * Lets handleAppInfo act once even when onCreate and the update event both deliver app info.
     */
    private var infoHandled = false
    private var upgradeChecked = false
    /**
     * Created only when app info carries upgrade info; when it is null, the upgrade dialog is
     * skipped.
     */
    private var upgradeHelper: UpgradeHelper? = null
    /**
     * Lazy, so the dialog is built only on paths that need consent.
     */
    private val policyDialogLazy = lazy { PolicyDialog(this) }

    override fun useFullScreenMode() = true
    override fun getLayoutId() = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.splashText.text = AppUtils.getAppName()
        if (!MyApplication.getInstance().isPolicyAgreed()) {
            // Accepting records consent and starts the config, ad and login tasks; declining
            // closes the splash.
            policyDialogLazy.value.listener = { isAccept ->
                if (isAccept) {
                    MyApplication.getInstance().onPolicyAgreed()
                    startBackgroundTasks()
                } else {
                    finish()
                }
            }
            // Not cancelable, so the user must press accept or decline.
            policyDialogLazy.value.setCancelable(false)
        }

        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // If app info is not ready yet, onEvent calls handleAppInfo when the update event arrives.
        val appInfo = AppUtils.appInfo
        if (appInfo != null) {
            handleAppInfo(appInfo)
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun startBackgroundTasks() {
        // A one-element array serves as a mutable flag shared by the config callback and both
        // executor tasks.
        val configLoaded = BooleanArray(1)
        AppConfigManager.loadConfig { configLoaded[0] = true }
        // Both tasks run on the executor because waitWhile blocks the thread with sleeps.
        MyApplication.getInstance().getExecutor().execute { startAdFlow(configLoaded) }
        MyApplication.getInstance().getExecutor().execute { startAutoLogin(configLoaded) }
    }

    private fun startAdFlow(configLoaded: BooleanArray) {
        // Waits at most about 5 s for config, then continues even if the config never loaded.
        waitWhile({ !configLoaded[0] })
        // With ads disallowed, the ad step counts as finished straight away.
        if (!MKMP.getInstance().canAdShow()) {
            adDone = true
            // the upgrade dialog and navigation belong on the UI thread
            runOnUiThread { checkUpgradeAndProceed() }
            return
        }
        // Polls until an initialized ad provider exists, calling createAdProvider after each 100
        // ms sleep, for at most about 5 s.
        waitWhile({
            val adProvider = MKMP.getInstance().getAdProvider()
            !(adProvider != null && adProvider.isInitialized)
        }, Runnable {
            MKMP.getInstance().createAdProvider()
        })
        runOnUiThread {
            // Ad height is the screen height minus 70 dp, e.g. 2400 px at density 3 gives 2400 −
            // 210 = 2190 px; the first callback keeps the ad, and the last one marks the ad step
            // done.
            AdHelper.loadAndShowSplashAd(this@SplashActivity, binding.container, ScreenUtils.getScreenSize(this)[1] - ScreenUtils.dpToPx(70f), false, 5000, {
                splashAd = it.ad
            }, {
                adDone = true
                checkUpgradeAndProceed()
            })
        }
    }

    private fun startAutoLogin(configLoaded: BooleanArray) {
        waitWhile({ !configLoaded[0] })
        // The callback records the result, then moves to the UI thread, where the dialog and
        // navigation happen.
        SmsLoginHelper.tryAutoLogin { success ->
            loginDone = true
            needLogin = !success
            runOnUiThread { checkUpgradeAndProceed() }
        }
    }

    /**
     * Checks the condition every 100 ms for at most about 5000 ms, so roughly 50 rounds if it
     * stays true. It returns at once if the condition is already false. whileWaiting runs after
     * each sleep, never before the first check, and a sleep that throws is ignored.
     */
    private fun waitWhile(condition: () -> Boolean, whileWaiting: Runnable? = null) {
        val start = System.currentTimeMillis()
        while (condition() && System.currentTimeMillis() - start < 5000) {
            try { Thread.sleep(100) } catch (_: Throwable) {}
            whileWaiting?.run()
        }
    }

    private fun checkUpgradeAndProceed() {
        // Both background paths call this, so upgradeChecked keeps the dialog or navigation from
        // happening twice.
        if (!adDone || !loginDone || upgradeChecked) return
        upgradeChecked = true

        val helper = upgradeHelper
        if (helper != null) {
            val info = helper.upgradeInfo
            // Without a newer version, control falls through to enterApp.
            if (helper.hasNew()) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("发现新版本")
                // A forced upgrade offers only exit; otherwise the user can skip and enter the
                // app.
                if (info.force == true) {
                    builder.setMessage("当前版本已被停止使用，请更新。")
                        .setNegativeButton("退出") { _, _ -> finish() }
                } else {
                    builder.setMessage("更新内容：\n" + info.newFeature)
                        .setNegativeButton("暂不") { _, _ -> enterApp() }
                }
                // Opens a non-cancelable progress dialog whose message shows each reported
                // percentage; a failed download shows a dialog that closes the activity.
                builder.setPositiveButton("马上更新") { _, _ ->
                    val progressDialog = AlertDialog.Builder(this)
                        .setTitle("下载安装包")
                        .setMessage("下载进度：0%")
                        .setCancelable(false)
                        .show()
                    upgradeHelper!!.download(object : UpgradeHelper.DownloadCallback {
                        override fun onProgress(progress: Int) {
                            progressDialog.setMessage("下载进度：${progress}%")
                        }

                        override fun onFail(msg: String) {
                            AlertDialog.Builder(this@SplashActivity)
                                .setMessage("更新失败")
                                .setNegativeButton("关闭") { _, _ -> finish() }
                                .setCancelable(false)
                                .show()
                        }
                    })
                }
                    .setCancelable(false)
                    .show()
                // Returns so enterApp does not run while the upgrade dialog is open.
                return
            }
        }
        enterApp()
    }

    private fun enterApp() {
        if (needLogin) {
            ActivityNavigator.openLogin(this)
        } else {
            ActivityNavigator.openMain(this)
        }
        // Finishes the splash so back navigation cannot return to it.
        finish()
    }

    private fun handleAppInfo(appInfo: AppInfo?) {
        if (infoHandled) return
        infoHandled = true
        if (MyApplication.getInstance().isPolicyAgreed()) {
            if (appInfo != null) {
                // The helper is created after the tasks start; it is read only in
                // checkUpgradeAndProceed, once both tasks have finished.
                startBackgroundTasks()
                // When upgradeInfo is missing, upgradeHelper stays null and no upgrade dialog
                // appears.
                val upgradeInfo = appInfo.upgradeInfo ?: return
                upgradeHelper = UpgradeHelper(this, upgradeInfo)
                return
            }
            // Without app info, the user is sent to the system settings and the splash closes; a
            // failure to open settings is ignored.
            AlertDialog.Builder(this)
                .setMessage("网络不给力，请检查网络设置")
                .setPositiveButton("确定") { _, _ ->
                    try { startActivity(Intent(Settings.ACTION_SETTINGS)) } catch (_: Exception) {}
                    finish()
                }
                .setCancelable(false)
                .show()
        } else {
            if (appInfo != null) {
                // A null policy text is shown as an empty string.
                policyDialogLazy.value.showPolicyText(appInfo.policyDialogContent ?: "")
                policyDialogLazy.value.show()
                val upgradeInfo = appInfo.upgradeInfo ?: return
                upgradeHelper = UpgradeHelper(this, upgradeInfo)
                return
            }
            AlertDialog.Builder(this)
                .setMessage("网络不给力，请检查网络设置")
                .setPositiveButton("确定") { _, _ ->
                    try { startActivity(Intent(Settings.ACTION_SETTINGS)) } catch (_: Exception) {}
                    finish()
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * MAIN thread mode runs handleAppInfo on the UI thread, since it may show dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "galbedex.lib.ACTION_ON_APP_INFO_UPDATED") {
            handleAppInfo(AppUtils.appInfo)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and home key events are consumed, so the splash cannot be dismissed by key while it
        // runs.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle step is forwarded to the ad only once one has been loaded.
     */
    override fun onPause() { super.onPause(); splashAd?.onActivityPause() }
    override fun onRestart() { super.onRestart(); splashAd?.onActivityRestart() }
    override fun onResume() { super.onResume(); splashAd?.onActivityResume() }
    override fun onStop() { super.onStop(); splashAd?.onActivityStop() }
}
