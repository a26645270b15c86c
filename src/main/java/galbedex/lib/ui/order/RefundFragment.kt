/*
 * Shows the refund page bound to RefundViewModel through data binding. The refund button first
 * opens a rules dialog, and only that dialog's positive button calls viewModel.refund. The refund
 * result then shows a toast on success or a dialog with the returned message on failure. The query
 * button only asks the view model to load the order. The view model's loading value blocks the
 * rules dialog while it is true.
 */
package galbedex.lib.ui.order

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.commons.util.ToastUtils
import galbedex.lib.R
import galbedex.lib.databinding.RefundFragmentBinding
import galbedex.lib.ui.BaseBindingFragment

class RefundFragment : BaseBindingFragment<RefundViewModel, RefundFragmentBinding>() {
    override val viewModelClass: Class<RefundViewModel>
        get() = RefundViewModel::class.java
    override val layoutId: Int = R.layout.refund_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the view model to the layout's binding variable so the bound views can read its
        // data.
        binding.setViewModel(viewModel)
        // btnRefund does not refund directly; it opens the rules dialog, which the user must
        // accept first.
        binding.btnRefund.setOnClickListener { v: View -> this.showRefundRules(v) }
        binding.btnQuery.setOnClickListener { v: View -> this.submitRefund(v) }
    }

    private fun showRefundRules(v: View?) {
        // 处于加载状态下，不允许操作
        if (viewModel.loading.value == true) {
            return
        }
        // 提交确定之前，提示退款说明
        AlertDialog.Builder(requireActivity())
            .setTitle("退款规则")
            .setMessage("""
                    因收款时我们向相应服务商缴纳了相应服务费，以及其他的一些运营成本，所以退款时我们会扣除订单金额的10%作为退款服务费。
                    如购买的是时长会员服务，将按已过时长产生的费用扣除，如费用未达到订单金额10%，按订单金额10%扣除。
                    """.trimIndent())
            .setPositiveButton("同意并退款", DialogInterface.OnClickListener { di: DialogInterface?, i: Int ->
                this.confirmRefund(
                    di,
                    i
                )
            })
            .setNegativeButton("取消", null)
            .setCancelable(false)
            .show()
    }

    /**
     * This runs only from the rules dialog's positive button. setCancelable(false) stops that
     * dialog from being dismissed by back press or an outside touch.
     */
    private fun confirmRefund(di: DialogInterface?, i: Int) {
        // 提交确定退款
        viewModel.refund { respSuccess: Boolean, respMsg: String ->
            if (respSuccess) {
                ToastUtils.show("退款成功")
                // The labeled return exits only the refund lambda, so on success the failure
                // dialog below is skipped.
                return@refund
            }
            // 提交退款失败
            AlertDialog.Builder(requireActivity())
                .setTitle("退款失败")
                .setMessage(respMsg)
                .setPositiveButton("关闭", null)
                .setCancelable(false)
                .show()
        }
    }

    private fun submitRefund(v: View?) {
        // Only reloads order data through the view model; no refund request is sent from here.
        viewModel.loadOrder()
    }
}
