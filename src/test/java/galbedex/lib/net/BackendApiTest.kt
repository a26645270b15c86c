package galbedex.lib.net

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.FeedbackResp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderInfo
import galbedex.lib.entity.UserInfo
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer("app-key")
    private val events = mutableListOf<String>()
    private val api get() = MKMP.getInstance().api()

    /** One answer of a callback: success, code, msg and data. */
    private class Answer<T> : RespDataCallback<T>, RespCallback, ResultCallback {
        var done = false
        var success = false
        var code = 0
        var msg = ""
        var data: T? = null
        override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) {
            this.success = success; this.code = code; this.msg = msg; this.data = data; done = true
        }

        override fun onResponse(success: Boolean, code: Int, msg: String) = onResponse(success, code, msg, null)

        override fun onResult(success: Boolean) = onResponse(success, 0, "", null)
    }

    private fun <T> await(answer: Answer<T>): Answer<T> {
        await { answer.done }
        return answer
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Subscribe
    fun onEvent(action: String) {
        events.add(action)
    }

    @Before
    fun setUp() {
        System.setProperty("galbedex.api.url", backend.url())
        System.setProperty("ipgeo.url", backend.ipGeoUrl())
        EventBus.getDefault().register(this)
        MMKV.initialize(app)
        MKMP.getInstance().initialize(app, "app-key", object : InitDataProvider {
            override fun versionCode() = 1
            override fun versionName() = "1.0"
            override fun channel() = "test"
            override fun mmkv(): MMKV = MMKV.defaultMMKV()
        })
        AppUtils.clearLoginRespData()
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        backend.close()
    }

    private fun loginAs(username: String, password: String = "secret1"): Answer<LoginRespData> =
        await(Answer<LoginRespData>().also { api.loginByPassword(username, password, true, it) })

    @Test
    fun appInfoAndConfigAreSavedAndAnnounced() {
        await { "galbedex.lib.ACTION_ON_APP_INFO_UPDATED" in events }
        assertEquals("${backend.url()}/agreement.html", AppUtils.agreementUrl)
        assertEquals(true, AppUtils.appInfo!!.ad!!.canShow)

        val config = await(Answer<AppConfig>().also { api.getAppConfig(it) })
        assertTrue(config.success)
        assertEquals("wx0000000000000001", AppUtils.getAppConfig()!!.wxAppId)
        assertTrue("galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED" in events)
    }

    @Test
    fun ipLocationComesFromTheGeoServiceNormalizedAndCached() {
        MKMP.getInstance().submitPolicyAgreed(false)
        await { AppUtils.getCurrentIpCity() == "广东深圳" }
        await { "galbedex.lib.ACTION_ON_IP_GEO_UPDATED" in events }
        assertEquals("广东深圳", MKMP.getInstance().getMMKV().decodeString("ip__127.0.0.1"))
    }

    @Test
    fun addressRulesFilterMergeAndSkipKnownPlaces() {
        val mkmp = MKMPImpl()
        mkmp.initialize(app, "app-key", MKMP.getInstance().getAppInfoProvider())
        val resolve = MKMPImpl::class.java.getDeclaredMethod("onAddressResolved", String::class.java, String::class.java)
            .apply { isAccessible = true }
        AppUtils.setCurrentIpCity(null)
        resolve.invoke(mkmp, "10.0.0.1", "Guang dong!")
        assertNull(AppUtils.getCurrentIpCity())
        resolve.invoke(mkmp, "10.0.0.1", "中国 广东省 移动")
        assertEquals("广东", AppUtils.getCurrentIpCity())
        resolve.invoke(mkmp, "10.0.0.1", "广东省深圳市")
        assertEquals("广东深圳", AppUtils.getCurrentIpCity())
        resolve.invoke(mkmp, "10.0.0.2", "深圳")
        assertEquals("广东深圳", AppUtils.getCurrentIpCity())
        assertEquals("广东深圳", MKMP.getInstance().getMMKV().decodeString("ip__10.0.0.1"))
    }

    @Test
    fun passwordAndTokenLogin() {
        val first = loginAs("13800000001")
        assertTrue(first.success)
        assertEquals(first.data!!.token, AppUtils.token)
        assertEquals("13800000001", AppUtils.getUsername())

        val wrong = await(Answer<LoginRespData>().also { api.loginByPassword("13800000001", "nope", false, it) })
        assertFalse(wrong.success)
        assertEquals("密码错误", wrong.msg)

        loginAs("13800000001")
        assertTrue(await(Answer<Unit>().also { api.loginByToken(it) }).success)
    }

    @Test
    fun resetAndChangePassword() {
        loginAs("13800000002", "old-pass")
        val badCode = await(Answer<Unit>().also { api.resetPasswordByCode("13800000002", "new-pass", "000000x", it) })
        assertEquals("验证码错误", badCode.msg)
        val reset = Answer<Unit>().also { api.resetPasswordByCode("13800000002", "new-pass", backend.smsCodeFor("13800000002"), it) }
        assertTrue(await(reset).success)
        assertTrue(loginAs("13800000002", "new-pass").success)

        val wrongOld = await(Answer<Unit>().also { api.changePassword("old-pass", "third", it) })
        assertFalse(wrongOld.success)
        assertTrue(await(Answer<Unit>().also { api.changePassword("new-pass", "third", it) }).success)
        assertTrue(loginAs("13800000002", "third").success)
    }

    @Test
    fun logoutAndDeleteAccount() {
        loginAs("13800000003")
        assertTrue(await(Answer<Unit>().also { api.logout(it) }).success)
        assertFalse(await(Answer<Unit>().also { api.loginByToken(it) }).success)

        loginAs("13800000003")
        assertTrue(await(Answer<Unit>().also { api.deleteAccount(it) }).success)
        assertFalse(await(Answer<Unit>().also { api.isUserExists("13800000003", it) }).success)
    }

    @Test
    fun userInfoIsReadAndUpdated() {
        loginAs("13800000004")
        val info = await(Answer<UserInfo>().also { api.getUserInfo(true, it) })
        assertEquals("13800000004", info.data!!.username)
        val updated = await(Answer<UserInfo>().also {
            api.updateUserInfo(UserInfo().apply { nickname = "小美" }, it)
        })
        assertEquals("小美", updated.data!!.nickname)
        assertEquals("小美", AppUtils.getLoginRespData()!!.userInfo!!.nickname)
    }

    @Test
    fun ordersArePlacedQueriedAndCancelledUnpaid() {
        loginAs("13800000005")
        await(Answer<AppConfig>().also { api.getAppConfig(it) })
        val goods = await(Answer<List<AppGoods>>().also { api.getAppGoodsList(it) })
        assertEquals(3, goods.data!!.size)

        val order = await(Answer<OrderData>().also {
            api.placeOrder(goods.data!![0].id!!, false, 1, true, false, false, false, it)
        })
        assertEquals(1, order.data!!.payMethod)
        val orderId = order.data!!.orderId!!
        assertEquals("unpaid", await(Answer<String>().also { api.queryOrderStatus(orderId, it) }).data)
        val info = await(Answer<OrderInfo>().also { api.queryOrder(orderId, it) })
        assertEquals("月度会员", info.data!!.goodsName)
        assertEquals(18f, info.data!!.amount!!, 0.001f)

        api.cancelOrder(orderId)
        await { backend.ordersOf("13800000005") == listOf("$orderId:closed") }
        assertFalse(AppUtils.isVip())
    }

    @Test
    fun aPaidOrderIsRefundedAfterFeedback() {
        loginAs("13800000006")
        val order = await(Answer<OrderData>().also { api.placeOrder(2, false, 1, false, true, false, false, it) })
        val orderId = order.data!!.orderId!!
        backend.markOrderPaid(orderId)
        assertTrue(await(Answer<UserInfo>().also { api.getUserInfo(true, it) }).data!!.vip!!)

        val early = await(Answer<Unit>().also { api.refund(orderId, 68f, it) })
        assertEquals("请先提交反馈", early.msg)

        val empty = await(Answer<FeedbackResp.Data>().also { api.submitFeedback(" ", it) })
        assertFalse(empty.success)
        val feedback = await(Answer<FeedbackResp.Data>().also { api.submitFeedback("想退款", it) })
        assertTrue(feedback.data!!.canRefund!!)
        assertTrue(AppUtils.getLoginRespData()!!.userInfo!!.canRefund!!)

        assertTrue(await(Answer<Unit>().also { api.refund(orderId, 68f, it) }).success)
        assertEquals("refund", await(Answer<String>().also { api.queryOrderStatus(orderId, it) }).data)
        assertEquals(listOf("想退款"), backend.feedback())
    }

    @Test
    fun unreadMessagesAreMarkedRead() {
        loginAs("13800000007")
        val unread = await(Answer<List<Msg>>().also { api.getUnreadMessages(1, 10, it) })
        assertEquals(1, unread.data!!.size)
        assertTrue(await(Answer<Unit>().also { api.markMessageRead(unread.data!![0].id!!, it) }).success)
        assertEquals(0, await(Answer<List<Msg>>().also { api.getUnreadMessages(1, 10, it) }).data!!.size)
    }

    @Test
    fun anExpiredTokenAsksForLoginAgain() {
        loginAs("13800000008")
        backend.expireToken("13800000008")
        val logout = await(Answer<Unit>().also { api.logout(it) })
        assertFalse(logout.success)
        assertTrue("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" in events)
        assertNull(AppUtils.getLoginRespData())
        assertNotNull(AppUtils.appInfo)
    }
}
