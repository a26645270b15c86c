/*
 * Login screen with WXLogin login and a route to phone login, both gated on the agreement
 * checkbox. onCreate makes two clickable links in the agreement text. It then closes the screen if
 * the app info has no open-platform app key. One loading dialog is shared: the login button shows
 * it and starts the SDK login, and LoginTencentCallback receives the SDK result. On success the
 * request goes to the backend, and LoginResponseCallback dismisses the dialog and then either
 * opens the main screen or shows the server message.
 */
package com.obdera.prettycamera.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import app.dialog.LoadingDialog
import app.span.LinkSpan
import com.github.dormedor.auth.LoginCallback
import com.github.dormedor.auth.WXLogin
import com.github.commons.util.ToastUtils
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.LoginActivityBinding
import com.obdera.prettycamera.util.ActivityNavigator
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * 登录
 */
class LoginActivity : BaseSimpleBindingActivity<LoginActivityBinding>() {

    private fun setupAgreementText() {
        // Tapping anywhere on the agreement text toggles the checkbox, so the whole row works as
        // the checkbox target.
        binding.tvAgreement.setOnClickListener {
            onCheckboxRowClick(it)
        }
        val spanText = SpannableStringBuilder()
        val text = binding.tvAgreement.text
        spanText.append(text)
        val agreementSpan: LinkSpan = object : LinkSpan() {
            override fun onClick(view: View) {
                ActivityNavigator.openWebView(this@LoginActivity, AppUtils.agreementUrl, "用户协议")
            }
        }
        val privacySpan: LinkSpan = object : LinkSpan() {
            override fun onClick(view: View) {
                ActivityNavigator.openWebView(this@LoginActivity, AppUtils.policyUrl, "隐私政策")
            }
        }
        // Each link covers the first occurrence of its four-character phrase, so every span ends
        // at its start plus 4.
        val startIdx = text.indexOf("用户协议")
        spanText.setSpan(agreementSpan, startIdx, startIdx + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val startIdx2 = text.indexOf("隐私政策")
        spanText.setSpan(privacySpan, startIdx2, startIdx2 + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvAgreement.setText(spanText)
        // LinkMovementMethod is what lets the TextView pass taps on to the LinkSpan handlers.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onCheckboxRowClick(view: View) = with(binding) {
        cbAgree.isChecked = !cbAgree.isChecked
    }

    class LoginTencentCallback(private val loadingDialog: LoadingDialog, private val activity: LoginActivity) :
        LoginCallback.TencentLoginCallback {
        override fun onSuccess(req: TencentLoginReq) {
            // The dialog stays up at this point; LoginResponseCallback dismisses it once the
            // backend answers.
            MKMP.getInstance().api().loginByWeiXin(req, LoginResponseCallback(loadingDialog, activity))
        }

        override fun onCancel() {
            loadingDialog.dismiss()
            ToastUtils.show("登录取消")
        }

        override fun onError(code: Int, msg: String?) {
            loadingDialog.dismiss()
            ToastUtils.show("登录失败")
        }

        class LoginResponseCallback(private val loadingDialog: LoadingDialog, private val activity: LoginActivity) :
            RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                if (success) {
                    // Stores the auto_login flag in MMKV before the screen is left.
                    MKMP.getInstance().getMMKV().encode("auto_login", true)
                    loadingDialog.dismiss()
                    ActivityNavigator.openMain(activity)
                    // Finishing removes the login screen, so pressing back from the main screen
                    // does not return here.
                    activity.finish()
                } else {
                    loadingDialog.dismiss()
                    ToastUtils.show(msg)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.login_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAgreementText()
        // The first configured open-platform app key is the ID that WXLogin needs. Without one,
        // the screen finishes before any button is wired.
        val appId = AppUtils.appInfo?.openPlatformApps?.firstOrNull()?.appKey
        if (appId.isNullOrEmpty()) {
            finish()
            return
        }
        binding.tvAppName.text = AppUtils.getAppName()
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setMessage("登录中...")

        val wxLogin = WXLogin(this, appId)

        val tencentCallback = LoginTencentCallback(loadingDialog, this)

        binding.btnWxLogin.setOnClickListener {
            onLoginClick(loadingDialog, wxLogin, tencentCallback, it)
        }
        binding.btnPhoneLogin.setOnClickListener {
            onPhoneLoginClick(it)
        }
    }

    override fun useLightMode(): Boolean = true

    private fun onLoginClick(loadingDialog: LoadingDialog, wxLogin: WXLogin, tencentCallback: LoginTencentCallback, view: View) = with(binding) {
        if (cbAgree.isChecked) {
            // Shown before the login starts; every callback path, success or failure, dismisses
            // it.
            loadingDialog.show()
            wxLogin.login(this@LoginActivity, tencentCallback)
        } else {
            ToastUtils.show("请先勾选同意后再登录")
        }
    }

    private fun onPhoneLoginClick(view: View) {
        if (binding.cbAgree.isChecked) {
            ActivityNavigator.startActivitySafely(this, Intent(this, PhoneLoginActivity::class.java))
        } else {
            ToastUtils.show("请先勾选同意后再登录")
        }
    }
}
