/*
 * Base ViewModel that loads the goods list, places an order for a chosen item and drives payment
 * through Alipay, the WeChat SDK or an H5 page, then polls the server for the final order status.
 * Control runs from placeOrderByAppGoods or placeOrderByActualGoods (optionally through a confirm
 * dialog) into placeOrder, whose server response goes to startPay, which dispatches on payMethod.
 * Alipay runs on the executor and queries the result directly; WeChat returns through the EventBus
 * subscriber onWXPayResult, which then queries; the H5 route only emits openWapUrl. Polling ends
 * in paySuccess or payFailure after refreshing user info, or in a toast. onCreate must run before
 * a WeChat payment so the EventBus result can arrive.
 */
package com.github.dormedor.pay

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.github.dormedor.BaseWXEntryActivity
import com.github.dormedor.entity.WXPayAppOrderResult
import com.github.dormedor.entity.WXPayResult
import com.github.commons.util.AppLog
import com.github.commons.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.Executors
import galbedex.lib.MKMP
import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.AliPayResult
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.Event
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses only supply the four mode flags; they are read afresh on every placeOrder call.
 */
abstract class AbstractPayViewModel : BaseViewModel() {
    val goodsLoading = MutableLiveData<Boolean>()
    /**
     * payLoading covers the order request and the payment launch; queryLoading covers the status
     * polling that follows.
     */
    val payLoading = MutableLiveData<Boolean>()
    val queryLoading = MutableLiveData<Boolean>()

    /**
     * Set by startPay once the order data is usable and cleared at the start of every
     * queryPayResult call.
     */
    var currentOrder: OrderData? = null

    /**
     * Starts as an empty list so the non-null assertion in placeOrderByAppGoods holds before any
     * load; loadGoods replaces it only when the server returns a non-empty list.
     */
    val goodsList = MutableLiveData<List<AppGoods>>().apply { value = emptyList() }
    val paySuccess = MutableLiveData<Event<Unit>>()
    val payFailure = MutableLiveData<Event<Unit>>()

    /**
     * queryCount counts re-polls while the status is "unpaid" (cap 10) and retryCount counts the
     * other re-polls (cap 3); both are zeroed in placeOrder. So one payment gets at most 13
     * follow-up queries, each after a 3 s sleep, about 39 s plus network time.
     */
    private var queryCount = 0
    private var retryCount = 0
    /**
     * Holds the order id only for WeChat payments (set in payWithWeChat) so onWXPayResult can
     * query or cancel it; emptied once a final status is reached.
     */
    private var orderId = ""
    /**
     * Runs the blocking Alipay call and the 3 s sleeps between polls off the calling thread.
     */
    private val executor = Executors.newCachedThreadPool()

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus throws when an already registered subscriber registers again, so repeated
        // onCreate calls are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops WXPayResult events from reaching this ViewModel after its owner is destroyed.
        EventBus.getDefault().unregister(this)
    }

    abstract fun isPayEnabled(): Boolean
    abstract fun isOriginPriceMode(): Boolean
    abstract fun isForceH5(): Boolean
    abstract fun isTestOnly(): Boolean

    /**
     * The last placeOrder arguments, kept for retryLastOrder; -1 and null mean "nothing to retry".
     */
    private var lastGoodsId = -1
    private var lastNum = -1
    private var useActualGoods: Boolean? = null

    /**
     * With type null the whole list is published with its first item checked; otherwise only items
     * of that type are kept and the first of them is checked. For types [1, 2, 1] and type 1, two
     * items are published. A null or empty response only clears goodsLoading.
     */
    fun loadGoods(type: Int? = null) {
        goodsLoading.value = true
        MKMP.getInstance().api().getAppGoodsList(object : RespDataCallback<List<AppGoods>> {
            override fun onResponse(
                success: Boolean, code: Int, msg: String, data: List<AppGoods>?
            ) {
                goodsLoading.value = false
                if (data != null && data.isNotEmpty()) {
                    if (type == null) {
                        data[0].checked = true
                        goodsList.value = data
                    } else {
                        val typedGoods = mutableListOf<AppGoods>()
                        for (goods in data) {
                            if (goods.type == type) {
                                typedGoods.add(goods)
                            }
                        }
                        typedGoods.firstOrNull()?.checked = true
                        goodsList.value = typedGoods
                    }
                }
            }
        })
    }

    /**
     * Replays the recorded order only when all three values are set, that is after a placeOrder
     * whose failure paths have not called resetOrderState; the false fallback is never reached
     * because of the null check.
     */
    fun retryLastOrder(activity: Activity) {
        if (lastGoodsId != -1 && lastNum != -1 && useActualGoods != null) {
            placeOrder(lastGoodsId, lastNum, useActualGoods ?: false, activity)
        }
    }

    /**
     * Actual goods always place the order with isGoods true; the dialog shows the original or the
     * current price depending on isOriginPriceMode, and a null goods id throws at the assertion.
     */
    fun placeOrderByActualGoods(activity: Activity, goods: ActualGoods, num: Int = 1) {
        // checkAlipaySdk returns true when the Alipay SDK class is absent, so both entry points
        // refuse to order, whichever payment method the server would pick.
        if (checkAlipaySdk()) {
            ToastUtils.show("支付发起失败")
            return
        }
        val config = AppUtils.getAppConfig()
        if (config?.showOrderConfirm == true) {
            val dialog = OrderConfirmDialog(
                activity,
                goods.name ?: "未命名",
                if (isOriginPriceMode()) goods.originPrice else goods.nowPrice
            )
            dialog.setOnConfirmClickListener { _ -> placeOrder(goods.id!!, num, true, activity) }.show()
        } else {
            placeOrder(goods.id!!, num, true, activity)
        }
    }

    fun placeOrderByAppGoods(activity: Activity, goodsId: Int = -1, num: Int = 1) {
        if (checkAlipaySdk()) {
            ToastUtils.show("支付发起失败")
            return
        }
        var id = goodsId
        var found: AppGoods? = null

        // The default -1 means "use the checked item of goodsList"; an explicit id is only looked
        // up in the current list, so an id that loadGoods did not publish ends in the failure
        // toast.
        if (goodsId == -1) {
            val checked = goodsList.value!!.firstOrNull { it.checked }
            if (checked != null) {
                id = checked.id!!
                found = checked
            }
        } else {
            val list = goodsList.value
            found = if (list != null) list.firstOrNull { it.id == goodsId } else null
        }

        if (id != -1 && found != null) {
            val config = AppUtils.getAppConfig()
            if (config?.showOrderConfirm == true) {
                val dialog = OrderConfirmDialog(
                    activity,
                    found.name ?: "未命名",
                    if (isOriginPriceMode()) found.originPrice else found.nowPrice
                )
                dialog.setOnConfirmClickListener { _ -> placeOrder(id, num, false, activity) }.show()
            } else {
                placeOrder(id, num, false, activity)
            }
        } else {
            ToastUtils.show("支付发起失败")
        }
    }

    /**
     * Records the arguments for retryLastOrder and zeroes both poll counters, so every new order
     * gets the full polling budget.
     */
    private fun placeOrder(
        goodsId: Int, num: Int, isGoods: Boolean, activity: Activity
    ) {
        lastGoodsId = goodsId
        lastNum = num
        useActualGoods = isGoods
        queryCount = 0
        retryCount = 0
        payLoading.value = true

        MKMP.getInstance().api().placeOrder(
            goodsId,
            isGoods,
            num,
            isPayEnabled(),
            isForceH5(),
            isOriginPriceMode(),
            isTestOnly(),
            object : RespDataCallback<OrderData> {
                override fun onResponse(
                    success: Boolean, code: Int, msg: String, data: OrderData?
                ) {
                    payLoading.value = false
                    // Any order data goes on to startPay; without data, a message containing the
                    // matched text is shown as the server sent it, and every other failure shows a
                    // generic toast. Both failure paths forget the retry arguments.
                    if (data != null) {
                        AppLog.d("AbstractPayViewModel", "下单响应数据：${MKMP.getInstance().api().gson().toJson(data)}")
                        startPay(activity, data)
                    } else if (msg.contains("操作太")) {
                        resetOrderState()
                        ToastUtils.show(msg)
                    } else {
                        resetOrderState()
                        ToastUtils.show("支付发起失败")
                    }
                }
            },
        )
    }

    private fun startPay(activity: Activity, orderData: OrderData) {
        // Both the payment body and the order id are needed by every payment route below, so a
        // missing one stops here.
        if (TextUtils.isEmpty(orderData.paymentBody) ||
            TextUtils.isEmpty(orderData.orderId)
        ) {
            ToastUtils.show("付款失败")
            payLoading.value = false
            resetOrderState()
            return
        }
        // Set before dispatch; the openWapUrl event carries no data, so its observers have only
        // currentOrder to find the wap URL and order id.
        currentOrder = orderData

        // 0：支付宝，1：微信
        when (orderData.payMethod) {
            0 -> startAlipayAsync(activity, orderData)
            // A null h5Pay counts as false and takes the native WeChat SDK route.
            1 -> if (orderData.h5Pay != true) {
                payWithWeChat(activity, orderData)
            } else if (!orderData.wapUrl.isNullOrEmpty() &&
                !orderData.orderId.isNullOrEmpty()
            ) {
                openWapUrl.value = Event(Unit)
            } else {
                payLoading.value = false
                resetOrderState()
                ToastUtils.show("付款失败")
            }
            else -> {
                payLoading.value = false
                resetOrderState()
                ToastUtils.show("付款失败")
            }
        }
    }

    private fun startAlipayAsync(activity: Activity, orderData: OrderData) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it must not run on the main
        // thread.
        executor.execute { runAlipayPay(activity, orderData) }
    }

    /**
     * Fires only on the WeChat H5 route, after wapUrl and orderId were checked to be non-empty.
     */
    val openWapUrl = MutableLiveData<Event<Unit>>()

    /**
     * 检测是否集成了支付宝SDK，未集成时输出日志并返回true
     */
    private fun checkAlipaySdk(): Boolean {
        try {
            // Any Throwable from the class lookup, not only ClassNotFoundException, counts as the
            // SDK being absent.
            Class.forName("com.alipay.sdk.app.PayTask")
        } catch (ignored: Throwable) {
            AppLog.e("AbstractPayViewModel", "未依赖支付宝SDK")
            return true
        }
        return false
    }

    /**
     * May be called on the main thread, from the Alipay executor thread or from a sleeping
     * executor task, hence postValue for the loading flag. "success" refreshes user info and then
     * signals paySuccess; "closed" and "refund" stop with a toast; "unpaid" re-polls up to 10
     * times; every other outcome, including a false status, goes to scheduleQuery.
     */
    fun queryPayResult(orderId: String) {
        currentOrder = null
        if (queryLoading.value != true) queryLoading.postValue(true)
        MKMP.getInstance().api().queryOrderStatus(
            orderId,
            object : RespDataCallback<String> {
                override fun onResponse(
                    status: Boolean, code: Int, msg: String, data: String?
                ) {
                    if (status) {
                        if (data == "success") {
                            this@AbstractPayViewModel.orderId = ""
                            // paySuccess is emitted only when the user info request succeeds; if
                            // it fails, fetchUserInfo emits payFailure instead.
                            fetchUserInfo { userInfo ->
                                paySuccess.value = Event(Unit)
                                AppLog.d(
                                    "AbstractPayViewModel",
                                    "支付成功。用户信息：${
                                        userInfo?.let { MKMP.getInstance().api().gson().toJson(it) } ?: "{}"
                                    }"
                                )
                            }
                            return
                        } else if (data == "closed") {
                            this@AbstractPayViewModel.orderId = ""
                            queryLoading.value = false
                            ToastUtils.show("支付超时")
                            return
                        } else if (data == "refund") {
                            this@AbstractPayViewModel.orderId = ""
                            queryLoading.value = false
                            ToastUtils.show("付款已取消")
                            return
                        } else if (data == "unpaid" && queryCount < 10) {
                            // The sleep runs on a pool thread; the counter is incremented before
                            // the next query reads it.
                            executor.execute {
                                Thread.sleep(3000)
                                queryCount++
                                queryPayResult(orderId)
                            }
                            return
                        }
                    }
                    scheduleQuery(orderId)
                }
            },
        )
    }

    /**
     * Allows 3 extra queries for errors or unknown statuses; once they are used up, polling stops,
     * user info is refreshed and payFailure is emitted whether or not that refresh succeeds.
     */
    private fun scheduleQuery(orderId: String) {
        if (retryCount < 3) {
            executor.execute {
                Thread.sleep(3000)
                retryCount++
                queryPayResult(orderId)
            }
        } else {
            this@AbstractPayViewModel.orderId = ""
            queryLoading.value = false
            AppLog.e("AbstractPayViewModel", "支付结果查询次数已达上限")
            fetchUserInfo { payFailure.value = Event(Unit) }
        }
    }

    /**
     * Runs on the executor thread, so payLoading is posted rather than set. Only status "9000"
     * leads to a server query; every other status forgets the retry arguments, cancels the order
     * on the server and picks a toast text, the cancelled text only for "6001", and for "4000" the
     * log includes the memo and result.
     */
    private fun runAlipayPay(activity: Activity, orderData: OrderData) {
        val payTask = PayTask(activity)
        val result = AliPayResult(payTask.payV2(orderData.paymentBody!!, true))
        payLoading.postValue(false)
        if ("9000" == result.resultStatus) {
            queryPayResult(orderData.orderId!!)
        } else {
            resetOrderState()
            MKMP.getInstance().api().cancelOrder(orderData.orderId!!)
            val msg =
                when (result.resultStatus) {
                    "6001" -> {
                        AppLog.e("AbstractPayViewModel", "订单支付失败，用户取消")
                        "付款已取消"
                    }

                    "6002" -> {
                        AppLog.e("AbstractPayViewModel", "订单支付失败，网络错误")
                        "付款失败"
                    }

                    "5000" -> {
                        AppLog.e("AbstractPayViewModel", "订单支付失败，重复请求")
                        "付款失败"
                    }

                    "其它" -> {
                        AppLog.e("AbstractPayViewModel", "订单支付失败，其它支付错误")
                        "付款失败"
                    }

                    "4000" -> {
                        AppLog.e(
                            "AbstractPayViewModel",
                            "订单支付失败，${result.memo}，${result.result}",
                        )
                        "付款失败"
                    }

                    else -> {
                        AppLog.e("AbstractPayViewModel", "订单支付失败，未知错误")
                        "付款失败"
                    }
                }
            ToastUtils.show(msg)
        }
    }

    private fun payWithWeChat(activity: Activity, orderData: OrderData) {
        // Stored before parsing so the catch block below can still cancel this order.
        orderId = orderData.orderId!!
        try {
            val wxOrder =
                MKMP.getInstance().api().gson().fromJson(orderData.paymentBody!!, WXPayAppOrderResult::class.java)
            // The app id from the payment body is persisted to the app config before the SDK
            // request is built.
            saveWxAppId(wxOrder.appId)
            val wxapi = WXAPIFactory.createWXAPI(activity, wxOrder.appId)
            val payReq = PayReq()
            payReq.appId = wxOrder.appId
            payReq.partnerId = wxOrder.partnerId
            payReq.prepayId = wxOrder.prepayId
            payReq.packageValue = wxOrder.packageValue
            payReq.nonceStr = wxOrder.nonceStr
            payReq.timeStamp = wxOrder.timeStamp
            payReq.sign = wxOrder.sign
            try {
                // When the host app has no WXEntryActivity under its own package, the SDK callback
                // is routed to BaseWXEntryActivity through the request options.
                Class.forName(activity.packageName + ".wxapi.WXEntryActivity")
            } catch (ignored: Throwable) {
                val clazz = BaseWXEntryActivity::class.java
                AppLog.e(
                    "PayViewModel",
                    "未配置" + activity.packageName + ".wxapi.WXEntryActivity，使用" +
                            clazz.name,
                )
                val options = PayReq.Options()
                options.callbackFlags = 0
                options.callbackClassName = clazz.name
                payReq.options = options
            }
            // sendReq returning false means the WeChat app was not launched, so the order is
            // cancelled and all local order state cleared.
            if (wxapi.sendReq(payReq)) {
                AppLog.d("AbstractPayViewModel", "微信支付调起成功。原始数据：${orderData.paymentBody}")
            } else {
                MKMP.getInstance().api().cancelOrder(orderId)
                payLoading.value = false
                orderId = ""
                resetOrderState()
                ToastUtils.show("付款失败")
                AppLog.e(
                    "AbstractPayViewModel", "微信支付调起失败，原始数据：${
                        orderData.paymentBody
                    }，反序列化后：${MKMP.getInstance().api().gson().toJson(wxOrder)}"
                )
            }
        } catch (e: Exception) {
            MKMP.getInstance().api().cancelOrder(orderId)
            orderId = ""
            payLoading.value = false
            AppLog.e(
                "AbstractPayViewModel",
                "微信支付数据解析异常：${e.message}，原始数据：${orderData.paymentBody}",
            )
            ToastUtils.show("付款失败")
        }
    }

    /**
     * Writes the config only when the stored id differs; a null app config throws at the
     * assertion.
     */
    private fun saveWxAppId(wxAppId: String) {
        val config = AppUtils.getAppConfig()!!
        if (config.wxAppId != wxAppId) {
            config.wxAppId = wxAppId
            AppUtils.saveAppConfig(config)
        }
    }

    @Subscribe
    fun onWXPayResult(payResult: WXPayResult) {
        payLoading.value = false
        if (payResult.code == -2) {
            MKMP.getInstance().api().cancelOrder(orderId)
            ToastUtils.show("付款已取消")
        } else if (orderId.isNotEmpty()) {
            queryPayResult(orderId)
        }
    }

    /**
     * Clears queryLoading on every response; the callback runs only on success, and a failed
     * request emits payFailure directly.
     */
    private fun fetchUserInfo(callback: (UserInfo?) -> Unit) {
        MKMP.getInstance().api().getUserInfo(
            true,
            object : RespDataCallback<UserInfo> {
                override fun onResponse(
                    success: Boolean, code: Int, msg: String, userInfo: UserInfo?
                ) {
                    queryLoading.value = false
                    if (success) {
                        callback.invoke(userInfo)
                    } else {
                        payFailure.value = Event(Unit)
                    }
                }
            },
        )
    }

    /**
     * Clears the retry memory so retryLastOrder does nothing until the next placeOrder.
     */
    private fun resetOrderState() {
        lastGoodsId = -1
        lastNum = -1
        useActualGoods = null
    }
}
