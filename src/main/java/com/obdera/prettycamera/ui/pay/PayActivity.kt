/*
 * Shows the VIP goods in a three-column grid, lets the user pick one and starts an order through
 * PayViewModel, while the base pay activity drives the payment and reports back through the
 * overridden hooks. The selection is kept as the `checked` flag on the items in
 * `viewModel.goodsList`, which the adapter reads on every bind and click. A data-binding adapter
 * on the `goods` attribute redraws the grid when that list changes. A completed payment returns
 * RESULT_OK to the caller, and leaving while not VIP posts a cancel event on EventBus.
 */
package com.obdera.prettycamera.ui.pay

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dormedor.pay.AbstractPayActivity
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.PayActivityBinding
import com.obdera.prettycamera.databinding.VipGoodsItem1Binding
import com.obdera.prettycamera.util.ActivityNavigator
import app.dialog.MyAlertDialog
import app.dialog.LoadingDialog
import kotlin.jvm.JvmStatic
import galbedex.lib.entity.AppGoods
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class PayActivity : AbstractPayActivity<PayViewModel, PayActivityBinding>() {

    /**
     * Lazy, so the dialog is built on first use, and showLoading and hideLoading always act on the
     * same instance.
     */
    private val loadDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId() = R.layout.pay_activity


    override fun getViewModelClass() = PayViewModel::class.java

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getWebView(): WebView {
        return binding.webView
    }

    /**
     * Lets the base class pay through the page shown in the WebView returned by getWebView.
     */
    override fun isWebPayEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.goodsList.layoutManager = GridLayoutManager(this, 3)
        binding.goodsList.adapter = GoodsAdapter()
        // Passes this activity to the view model as the context for the order.
        binding.goPaySubmit.setOnClickListener { viewModel.placeOrderByAppGoods(this) }
        binding.tvAgree.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.agreementUrl, "用户协议")
        }
        binding.tvPolicy.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.policyUrl, "隐私政策")
        }
    }

    override fun showLoading(text: String) {
        loadDialog.setText(text)
        loadDialog.show()
    }

    override fun hideLoading() {
        loadDialog.dismiss()
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. The negative button goes
     * through onBackPressed, so a non-VIP user also triggers the cancel event.
     */
    override fun onPayResultQueryFailed() {
        MyAlertDialog(this)
            .setContent("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
            .setPositiveButton("退出登录") {
                ActivityNavigator.openLogin(this)
            }
            .setNegativeButton("取消") {
                onBackPressed()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Calls finish directly instead of onBackPressed, so a completed payment never posts the
     * cancel event.
     */
    override fun onPaySuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Leaving without a VIP membership counts as a cancelled payment
        if (!AppUtils.isVip()) EventBus.getDefault().post("com.obdera.prettycamera.ACTION_ON_CANCEL_PAY")
        super.onBackPressed()
    }

    override fun useLightMode() = true

    private inner class GoodsViewHolder(val goodsBinding: VipGoodsItem1Binding) :
        RecyclerView.ViewHolder(goodsBinding.root)

    private inner class GoodsAdapter :
        RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItem1Binding.inflate(layoutInflater, parent, false)
            // The listener is set once per holder but reads `binding.goods` when clicked, so a
            // recycled holder selects the item it currently shows. Every item whose id matches is
            // checked and all others are cleared. The full refresh redraws the old selection's
            // indicator as well.
            binding.root.setOnClickListener {
                viewModel.goodsList.value!!.forEach {
                    it.checked = it.id == binding.goods!!.id
                }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(binding)
        }

        /**
         * Returns zero until the list is loaded, so the `!!` in onBindViewHolder is not reached
         * with an empty list.
         */
        override fun getItemCount() = viewModel.goodsList.value?.size ?: 0

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            val goods = viewModel.goodsList.value!![position]
            holder.goodsBinding.goods = goods
            // Only the first item shows the discount badge. Backgrounds follow position: 0 uses
            // goods_bg1, 1 uses goods_bg2 and every later position uses goods_bg3, so position 3
            // gets goods_bg3.
            holder.goodsBinding.discount.visibility = if (position == 0) View.VISIBLE else View.GONE
            val drawable =
                when (position) {
                    0 -> ContextCompat.getDrawable(this@PayActivity, R.drawable.goods_bg1)
                    1 -> ContextCompat.getDrawable(this@PayActivity, R.drawable.goods_bg2)
                    else -> ContextCompat.getDrawable(this@PayActivity, R.drawable.goods_bg3)
                }
            holder.goodsBinding.goodsBackground.background = drawable
            holder.goodsBinding.itemSelected.isSelected = goods.checked
            // Applies the new `goods` values now instead of on the next frame, so a recycled
            // holder does not briefly show the previous item.
            holder.goodsBinding.executePendingBindings()
        }
    }

    companion object {

        /**
         * Runs whenever the layout's `goods` expression changes. It ignores `data` because the
         * adapter always reads `viewModel.goodsList`. Before onCreate sets the adapter, the
         * null-safe call does nothing.
         */
        @JvmStatic
        @BindingAdapter(value = ["goods"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, data: List<AppGoods>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }

    }

}
