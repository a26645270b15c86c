/*
 * Provides the account screen, whose only action besides going back is deleting the account. A
 * confirmation dialog, worded by VIP status, leads to the deleteAccount API call under a loading
 * dialog. On success the SMS login session is cleared. One second later the app opens the login
 * screen and closes this, the settings and the main screen. On failure the loading dialog closes
 * and a toast is shown.
 */
package com.obdera.prettycamera.ui.settings

import android.os.Bundle
import com.github.commons.base.ActivityStack
import com.github.commons.util.ToastUtils
import com.github.pelrivio.login.SmsLoginHelper
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.AccountCenterActivityBinding
import com.obdera.prettycamera.ui.main.MainActivity
import com.obdera.prettycamera.util.ActivityNavigator
import app.dialog.MyAlertDialog
import app.dialog.LoadingDialog
import galbedex.lib.MKMP
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class AccountCenterActivity : BaseSimpleBindingActivity<AccountCenterActivityBinding>() {

    override fun getLayoutId() = R.layout.account_center_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One loading dialog is shared by every deletion attempt on this screen.
        val dialog = LoadingDialog(this)

        binding.ivBack.setOnClickListener { finish() }
        binding.tvDeleteAccount.setOnClickListener {
            MyAlertDialog(this)
                .setContent(
                    if (AppUtils.isVip()) "您当前是付费服务，注销账号将删除所有数据，包括您已付费服务特权，确定要注销账号吗？"
                    else "确认消除账号及你在本应用中的所有数据吗？"
                )
                .setPositiveButton("取消", null)
                .setNegativeButton("仍要注销") {
                    dialog.setText("注销账号处理中...")
                    dialog.show()
                    MKMP.getInstance().api()
                        .deleteAccount(object : RespCallback {
                            override fun onResponse(success: Boolean, code: Int, msg: String) {
                                if (success) {
                                    // Logout runs at once; only the UI steps below wait.
                                    SmsLoginHelper.logout()
                                    // Posting on the view runs the remaining steps on the main
                                    // thread 1000 ms later, while the loading dialog stays
                                    // visible.
                                    binding.tvDeleteAccount.postDelayed({
                                        dialog.dismiss()
                                        ToastUtils.showShort("账号已注销")
                                        // Login is opened before the finishes so the user has a
                                        // screen to land on.
                                        ActivityNavigator.openLogin(this@AccountCenterActivity)
                                        finish()
                                        // Closing the settings and main screens through the stack
                                        // keeps back navigation from login from returning to a
                                        // deleted account.
                                        ActivityStack.getInstance()
                                            .finishActivities(SettingsActivity::class.java.name, MainActivity::class.java.name)
                                    }, 1000)
                                } else {
                                    dialog.dismiss()
                                    ToastUtils.showShort("账号注销失败")
                                }
                            }
                        })
                }
                .show()

        }
    }

    override fun useLightMode() = true
}
