/*
 * Binds the reset screen to its view model and turns each event the view model raises into a
 * toast. The close button finishes the activity at once. A successful reset finishes it after a
 * toast, and every failure leaves it open so the user can try again.
 */
package com.obdera.prettycamera.ui.login

import android.os.Bundle
import com.github.commons.util.ToastUtils
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.ResetPasswordActivityBinding
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * Resetting the password: the phone number, the SMS code, the new password twice.
 */
class ResetPasswordActivity : BaseBindingActivity<ResetPasswordViewModel, ResetPasswordActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.reset_password_activity

    override fun getViewModelClass(): Class<ResetPasswordViewModel> = ResetPasswordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expressions in the layout reach the view model through this variable.
        binding.setViewModel(viewModel)
        binding.ivClose.setOnClickListener { finish() }
        viewModel.accountEmpty.observe(this, EventObserver { ToastUtils.show("请输入正确的手机号") })
        viewModel.userNotExist.observe(this, EventObserver { ToastUtils.show("该手机号未注册") })
        viewModel.codeEmpty.observe(this, EventObserver { ToastUtils.show("请输入正确的验证码") })
        viewModel.codeExpired.observe(this, EventObserver { ToastUtils.show("验证码已过期，请重新获取") })
        viewModel.passwordEmpty.observe(this, EventObserver { ToastUtils.show("请输入新密码") })
        // The event carries a Boolean, which chooses between two fixed messages.
        viewModel.smsSendResult.observe(this, EventObserver { sent ->
            ToastUtils.show(if (sent) "验证码已发送" else "验证码发送失败")
        })
        // The error text from the view model is shown unchanged.
        viewModel.resetError.observe(this, EventObserver { ToastUtils.show(it) })
        viewModel.resetSuccess.observe(this, EventObserver {
            ToastUtils.show("密码已重置")
            // Only the success path closes the screen.
            finish()
        })
    }
}
