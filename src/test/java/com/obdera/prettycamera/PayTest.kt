/*
 * Robolectric tests of the VIP payment flow: a logged-in user opens the pay screen from the
 * settings badge, and the tests check the goods grid, the agreement link, the cancel event on
 * back, the WeChat, Alipay and H5 outcomes, the optional order confirmation and a refund. The
 * backend object records each user's orders as id:status strings, which waitForOrder polls to
 * learn what a payment attempt did on the server. The H5 preference and the EventBus subscriber
 * are undone in finally blocks so a failing assertion does not leave them in place.
 */
package com.obdera.prettycamera

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.obdera.prettycamera.ui.pay.PayActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.FeedbackResp
import galbedex.lib.entity.OrderData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.order.RefundFragment
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayTest : AppTest() {
    private val runner = AppRunner()

    /** The pay screen, as settings' VIP badge opens it for a logged-in user. */
    private fun payScreen(phone: String): PayActivity {
        // startLoggedIn returns the main screen; its help icon opens settings, whose VIP badge
        // opens the pay screen, and the wait ends only once exactly three goods have loaded.
        val main = runner.startLoggedIn(phone)
        main.binding.ivHelp.performClick()
        runner.run()
        runner.top()!!.findViewById<View>(R.id.vipView).performClick()
        runner.until(what = "the goods") { (runner.top() as? PayActivity)?.viewModel?.goodsList?.value?.size == 3 }
        runner.run()
        return runner.top() as PayActivity
    }

    private fun waitForOrder(phone: String, status: String): String {
        // Entries look like id:status; the id of the last matching entry is returned, e.g.
        // 'A1:closed' gives 'A1'.
        runner.until(what = "a $status order") { backend.ordersOf(phone).any { it.endsWith(":$status") } }
        return backend.ordersOf(phone).last { it.endsWith(":$status") }.substringBefore(':')
    }

    class CancelEvents {
        val actions = mutableListOf<String>()

        @Subscribe
        fun onEvent(action: String) {
            actions.add(action)
        }
    }

    @Test
    fun theGoodsShowInAGridWithOneChoiceAndTheLinks() {
        val pay = payScreen("13700000001")
        val list = pay.binding.goodsList
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, list.adapter!!.itemCount)
        val goods = pay.viewModel.goodsList.value!!
        // The first item starts selected; tapping position 1 moves the single selection there,
        // leaving the checked flags false, true, false.
        assertTrue(goods[0].checked)
        list.layoutManager!!.findViewByPosition(1)!!.performClick()
        assertEquals(listOf(false, true, false), goods.map { it.checked })

        // The agreement text opens a page titled with the user agreement, finished again so the
        // back press below acts on the pay screen.
        pay.binding.tvAgree.performClick()
        runner.run()
        assertEquals("用户协议", runner.top()!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        runner.top()!!.finish()
        runner.run()

        val events = CancelEvents()
        EventBus.getDefault().register(events)
        try {
            // Back on the pay screen posts the cancel action string to the default EventBus;
            // unregistering in finally keeps the subscriber off the shared bus even if the
            // assertion fails.
            pay.onBackPressed()
            assertTrue("com.obdera.prettycamera.ACTION_ON_CANCEL_PAY" in events.actions)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun weChatPayWithoutWeChatCancelsTheOrder() {
        val pay = payScreen("13700000002")
        // No WeChat app exists here, so the pay tap shows the failure toast and the backend order
        // ends closed, while the pay screen stays open for another try.
        runner.click("立即开通")
        runner.until(what = "the failure") { ShadowToast.getTextOfLatestToast() == "付款失败" }
        waitForOrder("13700000002", "closed")
        assertEquals("PayActivity", runner.top()!!.javaClass.simpleName)
        assertFalse(pay.isFinishing)
    }

    @Test
    fun anUnpaidAlipayAnswerCancelsAndAPaidOneMakesTheUserVip() {
        val pay = payScreen("13700000003")
        // Clearing wxAppId sends the same tap down the Alipay path, whose default answer is
        // unpaid, giving the cancel toast and a closed order.
        AppUtils.saveAppConfig(AppUtils.getAppConfig()!!.apply { wxAppId = null })
        runner.click("立即开通")
        runner.until(what = "the cancel") { ShadowToast.getTextOfLatestToast() == "付款已取消" }
        waitForOrder("13700000003", "closed")

        // With the SDK now answering paid, the test also marks the new unpaid order paid on the
        // backend; after both, the screen finishes with RESULT_OK and the user is VIP.
        PayTask.answerPaidForTest()
        runner.click("立即开通")
        backend.markOrderPaid(waitForOrder("13700000003", "unpaid"))
        runner.until(15_000, "the success") { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertTrue(AppUtils.isVip())
    }

    @Test
    fun anH5PaymentWhoseResultCantBeHadOffersLogout() {
        // The backend is switched to H5 payment, which the web view loads as an h5pay page for the
        // order; expiring the token makes the result query fail, and cancelling that dialog
        // finishes the screen.
        backend.preferH5(true)
        try {
            val pay = payScreen("13700000004")
            runner.click("立即开通")
            runner.until(what = "the H5 page") { pay.binding.webView.visibility == View.VISIBLE }
            val wapUrl = shadowOf(pay.binding.webView).lastLoadedUrl
            assertTrue(wapUrl.contains("/h5pay.html?orderId="))
            backend.expireToken("13700000004")
            runner.until(20_000, "the failure dialog") { runner.screen().contains("支付结果查询失败，请重新登录查看结果，请勿重复支付。") }
            runner.click("取消")
            assertTrue(pay.isFinishing)
        } finally {
            backend.preferH5(false)
        }
    }

    @Test
    fun theOrderIsConfirmedFirstWhenTheConfigAsks() {
        val pay = payScreen("13700000005")
        // With showOrderConfirm on, the tap first shows a dialog with the goods name and price;
        // cancelling it places no order, while confirming places one that ends closed.
        AppUtils.saveAppConfig(AppUtils.getAppConfig()!!.apply { showOrderConfirm = true })
        runner.click("立即开通")
        assertTrue(runner.screen().contains("月度会员"))
        assertTrue(runner.screen().contains("¥18.0"))
        runner.click("取消")
        assertTrue(backend.ordersOf("13700000005").isEmpty())
        runner.click("立即开通")
        runner.click("确认支付")
        waitForOrder("13700000005", "closed")
        assertFalse(pay.isFinishing)
    }

    @Test
    fun aPaidOrderIsRefundedAfterFeedback() {
        runner.startLoggedIn("13700000006")
        var order: OrderData? = null
        // The order is placed and marked paid through the API and backend directly; the fragment
        // is hosted in a bare activity under android.R.id.content, and commitNow runs the
        // transaction at once so its binding can be used next.
        MKMP.getInstance().api().placeOrder(3, false, 1, true, false, false, false, object : RespDataCallback<OrderData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) { order = data }
        })
        runner.until(what = "the order") { order != null }
        backend.markOrderPaid(order!!.orderId!!)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RefundFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.binding.etOrderNo.setText(order!!.orderId)
        fragment.binding.btnQuery.performClick()
        // Querying by order number loads the paid order, showing its amount and the refund button.
        runner.until(what = "the order details") { fragment.viewModel.paySuccess.value == true }
        runner.run()
        assertEquals("¥98", fragment.binding.tvAmount.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.btnRefund.visibility)

        // The first refund tap shows a rules dialog; confirming it with no feedback submitted yet
        // brings a different dialog, which the wait tells apart from the rules dialog by identity.
        fragment.binding.btnRefund.performClick()
        runner.run()
        val rules = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        rules.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        runner.until(what = "the refusal") { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.let { it != rules && it.isShowing } == true }
        runner.run()

        var fed = false
        // After feedback is submitted, the same confirmation leads to a refund, and the backend's
        // only record for this user becomes the order with status refund.
        MKMP.getInstance().api().submitFeedback("想退款", object : RespDataCallback<FeedbackResp.Data> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: FeedbackResp.Data?) { fed = true }
        })
        runner.until { fed }
        fragment.binding.btnRefund.performClick()
        runner.run()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        runner.until(what = "the refund") { ShadowToast.getTextOfLatestToast() == "退款成功" }
        assertEquals(listOf("${order!!.orderId}:refund"), backend.ordersOf("13700000006"))
    }
}
