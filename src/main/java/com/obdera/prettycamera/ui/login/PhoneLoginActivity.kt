/*
 * Phone-number login screen whose state lives in PhoneLoginViewModel and is bound through data
 * binding. A change to the phone or password runs the view model's validation again. The loading
 * flag shows and hides a loading dialog. A one-shot loginSuccess event opens the main screen and
 * closes both this screen and LoginActivity.
 */
package com.obdera.prettycamera.ui.login

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import app.dialog.LoadingDialog
import com.github.commons.base.ActivityStack
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.PhoneLoginActivityBinding
import com.obdera.prettycamera.util.ActivityNavigator
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class PhoneLoginActivity : BaseBindingActivity<PhoneLoginViewModel, PhoneLoginActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.phone_login_activity

    override fun getViewModelClass(): Class<PhoneLoginViewModel> = PhoneLoginViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
        // Limits phone input to 11 characters.
        binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        viewModel.loginSuccess.observe(this, EventObserver {//登录成功
            ActivityNavigator.openMain(this@PhoneLoginActivity)
            // LoginActivity stays on the stack under this screen, so it is finished by class name
            // through ActivityStack.
            ActivityStack.getInstance().finishActivity(LoginActivity::class.java.name)
            finish()
        })
        val loadingDialog = LoadingDialog(this)
        viewModel.phone.observe(this) {
            onPhoneInput(it)
        }
        viewModel.password.observe(this) {
            onPasswordInput(it)
        }
        viewModel.loading.observe(this) {
            onLoadingChanged(loadingDialog, it)
        }
        binding.tvResetPassword.setOnClickListener {
            onResetPasswordClick(it)
        }
    }

    override fun useLightMode(): Boolean = true

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPhoneInput(s: String) {
        // The new text is not used here; validateInput reads the current values from the view
        // model.
        viewModel.validateInput()
    }

    private fun onPasswordInput(s: String) {
        viewModel.validateInput()
    }

    private fun onLoadingChanged(loadingDialog: LoadingDialog, it: Boolean?) {
        // A null value counts as not loading, so the dialog is dismissed.
        if (it == true) {
            loadingDialog.setMessage("登录中...")
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun onResetPasswordClick(view: View) {
        ActivityNavigator.startActivityClass(this, ResetPasswordActivity::class.java)
    }
}
