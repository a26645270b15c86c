/*
 * Collects feedback text, checks it and submits it through the MKMP API while a loading dialog is
 * shown. On success the screen closes. On failure the user stays with the text intact and can
 * retry.
 */
package com.obdera.prettycamera.ui.settings

import android.os.Bundle
import com.github.commons.util.ToastUtils
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.FeedbackActivityBinding
import app.dialog.LoadingDialog
import galbedex.lib.MKMP
import galbedex.lib.entity.FeedbackResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseSimpleBindingActivity

class FeedbackActivity : BaseSimpleBindingActivity<FeedbackActivityBinding>() {

    override fun getLayoutId() = R.layout.feedback_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { this@FeedbackActivity.finish() }
        val dialog = LoadingDialog(this)
        dialog.setText("反馈提交中...")
        binding.btnSubmit.setOnClickListener {
            // Null when the field has no text, which the checks below treat as empty.
            val input = binding.etContent.text?.toString()
            // Length is checked first: 101 characters gives the limit message, null or empty gives
            // the empty message, and 1 to 100 characters is submitted. Text of only spaces counts
            // as non-empty.
            val msg = when {
                ((input?.length ?: 0) > 100) ->
                    "字数超过限制"
                input.isNullOrEmpty() ->
                    "反馈内容不能为空"
                else -> {
                    dialog.show()
                    MKMP.getInstance().api()
                        .submitFeedback(input, object : RespDataCallback<FeedbackResp.Data> {
                            override fun onResponse(
                                success: Boolean,
                                code: Int,
                                msg: String,
                                data: FeedbackResp.Data?
                            ) {
                                // Dismissed for both outcomes, so the dialog never stays up after
                                // a reply.
                                dialog.dismiss()
                                if (success) {
                                    ToastUtils.showShort("反馈成功")
                                    finish()
                                } else {
                                    ToastUtils.showShort("反馈失败")
                                }
                            }
                        }
                        )
                    // Leaves the listener so the toast below is shown only for validation errors.
                    return@setOnClickListener
                }
            }
            ToastUtils.showShort(msg)
        }
    }

    override fun useLightMode() = true
}
