/*
 * Fills a confirmation dialog with the goods name and a ¥-prefixed price. 取消 closes it, and 确认支付
 * closes it and then runs the listener.
 */
package com.github.dormedor.pay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import galbedex.lib.R

/**
 * Asks the user to confirm an order: the goods and its price, with 确认支付 and 取消.
 */
class OrderConfirmDialog(activity: Activity, goodsName: String, price: String) :
    BaseDialog<OrderConfirmDialog>(activity, R.layout.order_confirm_dialog) {

    /**
     * This stays a no-op until setOnConfirmClickListener replaces it, so confirming with no
     * listener only closes the dialog.
     */
    private var onConfirm: (View) -> Unit = {}

    init {
        view.findViewById<TextView>(R.id.tvGoodsName).text = goodsName
        view.findViewById<TextView>(R.id.tvPrice).text = "¥$price"
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            onConfirm(it)
        }
        // The width is 0.8 of UiUtils.getScreenWidth(), truncated: 1080 gives 864.
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setOnConfirmClickListener(listener: (View) -> Unit): OrderConfirmDialog {
        onConfirm = listener
        return this
    }
}
