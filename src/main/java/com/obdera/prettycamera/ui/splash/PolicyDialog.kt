/*
 * Consent dialog sized to part of the screen. It shows policy text in which the agreement and
 * privacy titles become links that open web pages. Both buttons dismiss the dialog first and then
 * report the choice through listener: true for accept, false for decline.
 */
package com.obdera.prettycamera.ui.splash

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import com.obdera.prettycamera.databinding.PolicyDialogBinding
import com.obdera.prettycamera.util.ActivityNavigator
import galbedex.lib.utils.AppUtils
import app.span.LinkSpan

/**
 * The binding is inflated from the activity's inflater by default, and its root is the view handed
 * to BaseDialog, so the click setup acts on the shown views.
 */
class PolicyDialog(
    activity: Activity,
    private val binding: PolicyDialogBinding = PolicyDialogBinding.inflate(activity.getLayoutInflater())
) : BaseDialog<PolicyDialog>(activity, binding.getRoot()) {

    /**
     * No-op until the caller sets it.
     */
    var listener: (Boolean) -> Unit = {}

    init {
        // For example, a 1080×2340 screen gives a 918×1638 dialog.
        val w = (UiUtils.getScreenWidth() * 0.85).toInt()
        val h = (UiUtils.getScreenHeight() * 0.7).toInt()
        setSize(w, h)
        binding.btnDisagree.setOnClickListener { onDeclineClick(it) }
        binding.btnAgree.setOnClickListener { onAcceptClick(it) }
    }

    private fun onDeclineClick(view: View) {
        dismiss()
        listener(false)
    }

    private fun onAcceptClick(view: View) {
        dismiss()
        listener(true)
    }

    fun showPolicyText(text: String) {
        // Empty text is replaced by the built-in text, which contains both bracketed titles, so
        // both links appear.
        val content = text.ifEmpty {
            "为向您提供更好的服务，我们可能会收集您的个人信息，并承诺将根据您的意愿和相关法律，严格保管并谨慎使用您的个人信息。我们使用的一些第三方SDK会在静默或后台情况下获取您的设备信息，如设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）、应用信息（应用崩溃信息、通知开关状态、软件列表等相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息）。获取这些信息的SDK名称和其具体使用目的，以及其他隐私相关信息使用情况我们已在《隐私政策》和《用户协议》中说明，请在使用本应用前认真阅读。\n阅读后如果同意我们的政策，请点击下方“同意”按钮开始我们的服务；否则点击“不同意”退出应用，我们不会收集任何您的信息。"
        }
        val spannable = SpannableStringBuilder().apply { append(content) }

        val agreementSpan = object : LinkSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(activity, AppUtils.agreementUrl, "用户协议")
            }
        }
        val privacySpan = object : LinkSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(activity, AppUtils.policyUrl, "隐私政策")
            }
        }

        val agreementTitle = "《用户协议》"
        // Only the first match is linked, and a missing title adds no span. If the title starts at
        // 10, its 6 characters give the span 10 to 16.
        val agreementStart = content.indexOf(agreementTitle)
        if (agreementStart >= 0) {
            spannable.setSpan(
                agreementSpan,
                agreementStart,
                agreementStart + agreementTitle.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        val privacyTitle = "《隐私政策》"
        val privacyStart = content.indexOf(privacyTitle)
        if (privacyStart >= 0) {
            spannable.setSpan(
                privacySpan,
                privacyStart,
                privacyStart + privacyTitle.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        binding.tvContent.text = spannable
        // Lets taps on the link spans reach their onClick handlers.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
