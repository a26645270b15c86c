/*
 * Drives the client returned by api() against an in-process BackendServer, whose URLs and app key
 * are given to the singleton in setUp. Each call hands an Answer to the API, and await polls until
 * the callback fills it, idling the main looper between checks so main-thread callbacks run. The
 * API acts as whichever user the most recent loginAs logged in, so the order of loginAs and idOf
 * calls decides who performs each step. Some calls take no callback, and for those the test polls
 * the backend's own state instead. setUp clears stored login data so every test starts logged out.
 */
package galbedex.lib.net

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.Contact
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.MockMap
import galbedex.lib.entity.MockMapMember
import galbedex.lib.entity.MockMarker
import galbedex.lib.entity.MockPolygon
import galbedex.lib.entity.MockRoute
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.RemainingDuration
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
    /**
     * The key passed here matches the one given to initialize in setUp.
     */
    private val backend = BackendServer("app-key")
    private val events = mutableListOf<String>()
    /**
     * A getter, so each use reads api() from the current singleton.
     */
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

    /**
     * Waits up to 10 s, idling the main looper and sleeping 10 ms on each pass. The condition is
     * checked once more after the loop, so a late success still passes and a timeout fails with
     * "timed out".
     */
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
        // Both URLs have to be set before initialize so the client and the geo lookup reach this
        // backend.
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
        // Login data would otherwise survive between tests, so clearing it starts each test logged
        // out.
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
        // The app info is fetched as a result of initialize, so this waits for its event and then
        // checks the saved agreement URL and ad flag.
        await { "galbedex.lib.ACTION_ON_APP_INFO_UPDATED" in events }
        assertEquals("${backend.url()}/agreement.html", AppUtils.agreementUrl)
        assertEquals(true, AppUtils.appInfo!!.ad!!.canShow)

        // Fetching the config both returns it through the callback and saves it where
        // AppUtils.getAppConfig reads it, and the test expects the config event as well.
        val config = await(Answer<AppConfig>().also { api.getAppConfig(it) })
        assertTrue(config.success)
        assertEquals("wx0000000000000001", AppUtils.getAppConfig()!!.wxAppId)
        assertTrue("galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED" in events)
    }

    @Test
    fun ipLocationComesFromTheGeoServiceNormalizedAndCached() {
        // Consent starts the geo lookup. The city comes back as province plus city, and is cached
        // in MMKV under "ip__" followed by the address the lookup reported.
        MKMP.getInstance().submitPolicyAgreed(false)
        await { AppUtils.getCurrentIpCity() == "广东深圳" }
        await { "galbedex.lib.ACTION_ON_IP_GEO_UPDATED" in events }
        assertEquals("广东深圳", MKMP.getInstance().getMMKV().decodeString("ip__127.0.0.1"))
    }

    @Test
    fun addressRulesFilterMergeAndSkipKnownPlaces() {
        // A fresh instance shares the singleton's provider and therefore the same MMKV store. The
        // private onAddressResolved(ip, address) is called directly through reflection.
        val mkmp = MKMPImpl()
        mkmp.initialize(app, "app-key", MKMP.getInstance().getAppInfoProvider())
        val resolve = MKMPImpl::class.java.getDeclaredMethod("onAddressResolved", String::class.java, String::class.java)
            .apply { isAccessible = true }
        AppUtils.setCurrentIpCity(null)
        // Input without Chinese place names yields no city.
        resolve.invoke(mkmp, "10.0.0.1", "Guang dong!")
        assertNull(AppUtils.getCurrentIpCity())
        // Country and carrier words are dropped and the province suffix is removed, leaving "广东".
        resolve.invoke(mkmp, "10.0.0.1", "中国 广东省 移动")
        assertEquals("广东", AppUtils.getCurrentIpCity())
        resolve.invoke(mkmp, "10.0.0.1", "广东省深圳市")
        assertEquals("广东深圳", AppUtils.getCurrentIpCity())
        // A bare city for another IP does not replace the fuller province-and-city value, and the
        // first IP's cache entry keeps "广东深圳".
        resolve.invoke(mkmp, "10.0.0.2", "深圳")
        assertEquals("广东深圳", AppUtils.getCurrentIpCity())
        assertEquals("广东深圳", MKMP.getInstance().getMMKV().decodeString("ip__10.0.0.1"))
    }

    @Test
    fun passwordAndTokenLogin() {
        // After login, the token and username from the response are stored in AppUtils.
        val first = loginAs("13800000001")
        assertTrue(first.success)
        assertEquals(first.data!!.token, AppUtils.token)
        assertEquals("13800000001", AppUtils.getUsername())

        // A wrong password fails, and the message comes from the backend's response.
        val wrong = await(Answer<LoginRespData>().also { api.loginByPassword("13800000001", "nope", false, it) })
        assertFalse(wrong.success)
        assertEquals("密码错误", wrong.msg)

        loginAs("13800000001")
        // loginAs runs again first because the failed login attempt came after the first one, and
        // the token login then has to succeed with the stored token.
        assertTrue(await(Answer<Unit>().also { api.loginByToken(it) }).success)
    }

    @Test
    fun resetAndChangePassword() {
        loginAs("13800000002", "old-pass")
        // The code string "000000x" is not the one the backend issued for this number, so the
        // reset is refused.
        val badCode = await(Answer<Unit>().also { api.resetPasswordByCode("13800000002", "new-pass", "000000x", it) })
        assertEquals("验证码错误", badCode.msg)
        // backend.smsCodeFor supplies the code the backend expects for this number.
        val reset = Answer<Unit>().also { api.resetPasswordByCode("13800000002", "new-pass", backend.smsCodeFor("13800000002"), it) }
        assertTrue(await(reset).success)
        assertTrue(loginAs("13800000002", "new-pass").success)

        // Changing the password requires the current one, and after the reset that is "new-pass",
        // not "old-pass".
        val wrongOld = await(Answer<Unit>().also { api.changePassword("old-pass", "third", it) })
        assertFalse(wrongOld.success)
        assertTrue(await(Answer<Unit>().also { api.changePassword("new-pass", "third", it) }).success)
        assertTrue(loginAs("13800000002", "third").success)
    }

    @Test
    fun logoutAndDeleteAccount() {
        loginAs("13800000003")
        assertTrue(await(Answer<Unit>().also { api.logout(it) }).success)
        // Logout invalidates the stored token, so a token login afterwards fails.
        assertFalse(await(Answer<Unit>().also { api.loginByToken(it) }).success)

        loginAs("13800000003")
        assertTrue(await(Answer<Unit>().also { api.deleteAccount(it) }).success)
        // After deletion, the existence check reports failure for the deleted number.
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
            // The first of the three goods is ordered. The test expects payMethod 1 for this
            // combination of flags.
            api.placeOrder(goods.data!![0].id!!, false, 1, true, false, false, false, it)
        })
        assertEquals(1, order.data!!.payMethod)
        val orderId = order.data!!.orderId!!
        assertEquals("unpaid", await(Answer<String>().also { api.queryOrderStatus(orderId, it) }).data)
        val info = await(Answer<OrderInfo>().also { api.queryOrder(orderId, it) })
        assertEquals("月度会员", info.data!!.goodsName)
        // The amount is compared with a 0.001 tolerance because it is a Float.
        assertEquals(18f, info.data!!.amount!!, 0.001f)

        // cancelOrder takes no callback, so completion is seen by polling the backend's order list
        // for "orderId:closed".
        api.cancelOrder(orderId)
        await { backend.ordersOf("13800000005") == listOf("$orderId:closed") }
        assertFalse(AppUtils.isVip())
    }

    @Test
    fun aPaidOrderIsRefundedAfterFeedback() {
        loginAs("13800000006")
        val order = await(Answer<OrderData>().also { api.placeOrder(2, false, 1, false, true, false, false, it) })
        val orderId = order.data!!.orderId!!
        // Payment is simulated on the backend, and refreshing user info then has to show VIP.
        backend.markOrderPaid(orderId)
        assertTrue(await(Answer<UserInfo>().also { api.getUserInfo(true, it) }).data!!.vip!!)

        val early = await(Answer<Unit>().also { api.refund(orderId, 68f, it) })
        // A refund before any feedback is refused with the backend's message.
        assertEquals("请先提交反馈", early.msg)

        // Feedback consisting only of a space is rejected.
        val empty = await(Answer<FeedbackResp.Data>().also { api.submitFeedback(" ", it) })
        assertFalse(empty.success)
        val feedback = await(Answer<FeedbackResp.Data>().also { api.submitFeedback("想退款", it) })
        assertTrue(feedback.data!!.canRefund!!)
        // Accepted feedback sets canRefund both in the response and in the stored user info.
        assertTrue(AppUtils.getLoginRespData()!!.userInfo!!.canRefund!!)

        assertTrue(await(Answer<Unit>().also { api.refund(orderId, 68f, it) }).success)
        assertEquals("refund", await(Answer<String>().also { api.queryOrderStatus(orderId, it) }).data)
        assertEquals(listOf("想退款"), backend.feedback())

        // the answer comes after a logout: the caller hears of it, and no login data comes back
        val afterLogout = Answer<FeedbackResp.Data>().also { api.submitFeedback("已退款", it) }
        // Login data is cleared before the reply is awaited.
        AppUtils.clearLoginRespData()
        assertTrue(await(afterLogout).success)
        // The reply must not restore the cleared login data.
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun unreadMessagesAreMarkedRead() {
        loginAs("13800000007")
        val unread = await(Answer<List<Msg>>().also { api.getUnreadMessages(1, 10, it) })
        // Each new user in this backend starts with one unread message, which is marked read. A
        // second query then returns none.
        assertEquals(1, unread.data!!.size)
        assertTrue(await(Answer<Unit>().also { api.markMessageRead(unread.data!![0].id!!, it) }).success)
        assertEquals(0, await(Answer<List<Msg>>().also { api.getUnreadMessages(1, 10, it) }).data!!.size)
    }

    @Test
    fun anExpiredTokenAsksForLoginAgain() {
        loginAs("13800000008")
        backend.expireToken("13800000008")
        // With the token expired on the backend, logout fails. The client then posts the relogin
        // action and drops login data, while app info stays.
        val logout = await(Answer<Unit>().also { api.logout(it) })
        assertFalse(logout.success)
        assertTrue("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" in events)
        assertNull(AppUtils.getLoginRespData())
        assertNotNull(AppUtils.appInfo)
    }

    // ---- the calls between users ----

    private fun <T> call(block: (Answer<T>) -> Unit): Answer<T> = await(Answer<T>().also(block))

    /**
     * Logging in is a side effect, so the named user becomes the current one.
     */
    private fun idOf(username: String): String = loginAs(username).data!!.userInfo!!.id!!

    @Test
    fun aCallIsAskedAgreedDialledAndEnded() {
        // b is created first so that a, logged in second, is the caller.
        val b = idOf("13810000002")
        val a = idOf("13810000001")
        assertTrue(call<Unit> { api.askIfCanCall("13810000002", it) }.success)
        // Dialling before the callee agrees is refused, and asking about an unknown number returns
        // 404.
        assertEquals("对方未同意通话", call<Unit> { api.dial("13810000002", false, "ch-1", it) }.msg)
        assertEquals(404, call<Unit> { api.askIfCanCall("13899999999", it) }.code)

        loginAs("13810000002")
        assertTrue(backend.messagesOf("13810000002").contains("13810000001请求与你通话"))
        // The null callback means there is nothing to await, so the test polls the caller's
        // messages on the backend instead.
        api.notifyIfCanCall(a, true, null)
        await { backend.messagesOf("13810000001").contains("13810000002同意了通话") }

        loginAs("13810000001")
        assertTrue(call<Unit> { api.dial("13810000002", false, "ch-1", it) }.success)
        assertEquals("ch-1", call<PanoTokenInfo> { api.getPanoTokenInfo("ch-1", it) }.data!!.channelId)
        api.notifyCallEnd("ch-1", 90)
        // The remaining balance is polled until it shows 510 seconds, the amount left once the 90
        // reported seconds are deducted. After that, the ended channel's token lookup returns 404
        // and one 90-second record exists.
        await { call<RemainingDuration> { api.getCallRemainingDuration(it) }.data!!.seconds == 510 }
        assertEquals(404, call<PanoTokenInfo> { api.getPanoTokenInfo("ch-1", it) }.code)
        val records = call<MyPage<CallRecord>> { api.getCallRecords(1, 10, it) }.data!!
        assertEquals(1, records.total)
        assertEquals(90, records.records!![0].duration)

        // the callee refuses the next call: its channel closes
        assertTrue(call<Unit> { api.dial("13810000002", true, "ch-2", it) }.success)
        loginAs("13810000002")
        // The refusal has no callback. After the caller's message arrives, channel ch-2 is gone,
        // and the current user is still b from the last loginAs.
        api.notifyRefuseAnswerCall(a, "ch-2")
        await { backend.messagesOf("13810000001").contains("13810000002拒绝接听") }
        assertEquals(404, call<PanoTokenInfo> { api.getPanoTokenInfo("ch-2", it) }.code)
        assertEquals(b, AppUtils.getLoginRespData()!!.userInfo!!.id)
    }

    @Test
    fun callContactsAreAddedListedAndDeleted() {
        loginAs("13810000003")
        assertTrue(call<Unit> { api.addCallContact("妈妈", "13900000000", it) }.success)
        // An empty phone number is rejected with 400.
        assertEquals(400, call<Unit> { api.addCallContact("空", "", it) }.code)
        val contacts = call<List<Contact>> { api.getCallContactList(it) }.data!!
        assertEquals(listOf("妈妈"), contacts.map { it.name })
        assertTrue(call<Unit> { api.deleteCallContact(contacts[0].id!!, it) }.success)
        // Deleting the same contact again returns 404.
        assertEquals(404, call<Unit> { api.deleteCallContact(contacts[0].id!!, it) }.code)
        assertTrue(call<List<Contact>> { api.getCallContactList(it) }.data!!.isEmpty())
    }

    /** Binds the two as a couple: the first asks, the second agrees; the second stays logged in. */
    private fun couple(first: String, second: String): Pair<String, String> {
        // The second user is created first so that the first user, logged in last, sends the
        // request.
        val secondId = idOf(second)
        val firstId = idOf(first)
        assertTrue(call<Unit> { api.bindCouple(second, it) }.success)
        loginAs(second)
        assertTrue(call<Unit> { api.replyBindCoupleRequest(firstId, true, it) }.success)
        return firstId to secondId
    }

    @Test
    fun coupleBindingPokesHelpAndFriends() {
        // After couple() the second user, b, is logged in, so getCouple returns the first user's
        // username and the friend list holds a.
        val (a, b) = couple("13810000004", "13810000005")
        assertEquals("13810000004", call<Couple> { api.getCouple(it) }.data!!.username)
        assertEquals(listOf(a), call<List<Friend>> { api.getFriendList(it) }.data!!.map { it.userId })
        assertTrue(call<Unit> { api.pokeCouple(it) }.success)
        assertTrue(backend.messagesOf("13810000004").contains("13810000005戳了你一下"))
        val place = LatestLocation().apply { address = "深圳湾公园" }
        assertTrue(call<Unit> { api.seekHelp(listOf(a), place, it) }.success)
        assertTrue(backend.messagesOf("13810000004").contains("13810000005向你求助，位置：深圳湾公园"))
        // Replying to a request that has already been accepted returns 400.
        assertEquals(400, call<Unit> { api.replyBindCoupleRequest(a, true, it) }.code)

        loginAs("13810000004")
        // While already bound, binding to another user returns 400, and unbinding with a wrong
        // couple id returns 404.
        assertEquals(400, call<Unit> { api.bindCouple("13810000006", it) }.code)
        val coupleId = call<Couple> { api.getCouple(it) }.data!!.id!!
        assertEquals(404, call<Unit> { api.unbindCouple(coupleId + 1000, it) }.code)
        assertTrue(call<Unit> { api.unbindCouple(coupleId, it) }.success)
        assertNull(call<Couple> { api.getCouple(it) }.data)
        assertEquals(400, call<Unit> { api.pokeCouple(it) }.code)
        // Unbinding removes the couple, so poking returns 400, but the friendship stays until it
        // is deleted on its own.
        val friend = call<List<Friend>> { api.getFriendList(it) }.data!!.single()
        assertEquals(b, friend.userId)
        assertTrue(call<Unit> { api.deleteFriend(friend.id!!, it) }.success)
        assertTrue(call<List<Friend>> { api.getFriendList(it) }.data!!.isEmpty())
    }

    @Test
    fun theCouplesPhoneVibratesAndReportsIt() {
        couple("13810000007", "13810000008")
        loginAs("13810000008")
        // The partner cannot report vibration running before it has been requested.
        assertEquals(400, call<Unit> { api.notifyVibrateRunning(it) }.code)
        loginAs("13810000007")
        assertTrue(call<Unit> { api.startVibrate(2, 5, it) }.success)
        // The backend records the two numbers in argument order, followed by the current state.
        assertEquals("2/5 requested", backend.vibrationOf("13810000008"))
        loginAs("13810000008")
        assertTrue(call<Unit> { api.notifyVibrateRunning(it) }.success)
        assertEquals("2/5 running", backend.vibrationOf("13810000008"))
        loginAs("13810000007")
        assertTrue(call<Unit> { api.stopVibrate(it) }.success)
        loginAs("13810000008")
        assertTrue(call<Unit> { api.notifyVibrateStopped(it) }.success)
        assertEquals("2/5 stopped", backend.vibrationOf("13810000008"))
        loginAs("13810000009")
        // A user with no couple is refused with the backend's message.
        assertEquals("未绑定情侣", call<Unit> { api.startVibrate(1, 1, it) }.msg)
    }

    @Test
    fun aFriendSeesWhereTheUserIsOnlyAfterAgreeing() {
        // Accounts are created in this order so that observer is logged in for the first calls.
        val stranger = idOf("13810000012")
        val observed = idOf("13810000011")
        val observer = idOf("13810000010")
        // Before authorization, the latest location is refused.
        assertEquals("对方未授权", call<LatestLocation> { api.getLatestLocation(observed, it) }.msg)
        assertTrue(call<Unit> { api.requestLocateFriend("13810000011", it) }.success)

        loginAs("13810000011")
        val now = System.currentTimeMillis()
        // A realtime point at now and a batch point at now − 60000 are uploaded.
        assertTrue(call<Unit> { api.uploadCurrentLocation(RealtimeLocation().apply { latitude = 22.5; longitude = 113.9; address = "南山"; time = now }, it) }.success)
        assertTrue(call<Unit> { api.uploadLocationBatch(listOf(LocationPoint().apply { latitude = 22.6; longitude = 114.0; time = now - 60_000 }), it) }.success)
        assertTrue(call<Unit> { api.replyLocationRequest(observer, true, it) }.success)
        // Replying to the same request a second time, or sending an empty realtime location,
        // returns 400.
        assertEquals(400, call<Unit> { api.replyLocationRequest(observer, true, it) }.code)
        assertEquals(400, call<Unit> { api.notifyLocationToHalf(RealtimeLocation(), it) }.code)

        loginAs("13810000010")
        assertEquals(listOf("13810000011"), call<List<LocationAuthorized>> { api.getLocationAuthorizedList(it) }.data!!.map { it.username })
        assertEquals("南山", call<LatestLocation> { api.getLatestLocation(observed, it) }.data!!.address)
        assertEquals(observed, call<LatestLocation> { api.requestFriendCurrentLocation(observed, it) }.data!!.userId)
        // The window from now − 120000 to now − 1 holds the batch point at now − 60000 but
        // excludes the realtime point at now, so only latitude 22.6 comes back.
        val path = call<List<LocationPoint>> { api.getLocationPath(observed, now - 120_000, now - 1, 1, 10, it) }.data!!
        assertEquals(listOf(22.6), path.map { it.latitude })
        assertTrue(call<Unit> { api.requestUploadLocation(observed, it) }.success)
        assertTrue(backend.messagesOf("13810000011").contains("请上传位置"))
        // A user who never authorized the observer cannot be asked to upload, which returns 400.
        assertEquals(400, call<Unit> { api.requestUploadLocation(stranger, it) }.code)
        // The secret is looked up by key, and an unknown key returns 404.
        assertEquals("tmap-secret-1", call<String> { api.getTencentMapWebApiSecretKey("TMAP-KEY-1", it) }.data)
        assertEquals(404, call<String> { api.getTencentMapWebApiSecretKey("other", it) }.code)
    }

    @Test
    fun aSharedMapHoldsItsPartsAndMembers() {
        val member = idOf("13810000014")
        val owner = idOf("13810000013")
        // An empty map name is rejected with 400.
        assertEquals(400, call<MockMap> { api.createMockMap("", it) }.code)
        val map = call<MockMap> { api.createMockMap("周末", it) }.data!!
        assertEquals(owner, map.ownerId)
        assertTrue(call<Unit> { api.updateMockMap(map.id!!, "周末出游", it) }.success)
        assertTrue(call<Unit> { api.addMockMarker(MockMarker().apply { mapId = map.id; name = "起点"; latitude = 22.5; longitude = 113.9 }, it) }.success)
        val marker = call<List<MockMarker>> { api.getMockMarkerList(map.id!!, it) }.data!!.single()
        assertTrue(call<Unit> { api.updateMockMarker(MockMarker().apply { id = marker.id; name = "终点" }, it) }.success)
        assertEquals("终点", call<List<MockMarker>> { api.getMockMarkerList(map.id!!, it) }.data!!.single().name)
        assertTrue(call<Unit> { api.deleteMockMarker(marker.id!!, it) }.success)
        // Deleting an already deleted marker returns 404.
        assertEquals(404, call<Unit> { api.deleteMockMarker(marker.id!!, it) }.code)
        val line = listOf(LocationPoint().apply { latitude = 1.0; longitude = 2.0 }, LocationPoint().apply { latitude = 3.0; longitude = 4.0 })
        assertTrue(call<Unit> { api.createMockRoute(MockRoute().apply { mapId = map.id; name = "路线"; points = line }, it) }.success)
        assertTrue(call<Unit> { api.createMockPolygon(MockPolygon().apply { mapId = map.id; name = "区域"; points = line }, it) }.success)
        val route = call<List<MockRoute>> { api.getMockRouteList(map.id!!, it) }.data!!.single()
        assertEquals(2, route.points!!.size)
        assertTrue(call<Unit> { api.updateMockRoute(MockRoute().apply { id = route.id; name = "新路线" }, it) }.success)
        assertTrue(call<Unit> { api.deleteMockRoute(route.id!!, it) }.success)
        val polygon = call<List<MockPolygon>> { api.getMockPolygonList(map.id!!, it) }.data!!.single()
        assertTrue(call<Unit> { api.updateMockPolygon(MockPolygon().apply { id = polygon.id; name = "新区域" }, it) }.success)
        assertTrue(call<Unit> { api.deleteMockPolygon(polygon.id!!, it) }.success)

        assertTrue(call<Unit> { api.addMockMapMemberRequest(map.id!!, "13810000014", it) }.success)
        loginAs("13810000014")
        // Before accepting the invitation, the invited user gets 404 for the map.
        assertEquals(404, call<MockMap> { api.getMockMap(map.id!!, it) }.code)
        // The reply names the inviting owner and the map. After that, the member can read and list
        // the map but gets "无权限" when deleting it.
        assertTrue(call<Unit> { api.replyMockMapMemberRequest(owner, true, map.id!!, it) }.success)
        assertEquals("周末出游", call<MockMap> { api.getMockMap(map.id!!, it) }.data!!.name)
        assertEquals(listOf(map.id), call<List<MockMap>> { api.getMockMapList(it) }.data!!.map { it.id })
        assertEquals("无权限", call<Unit> { api.deleteMockMap(map.id!!, it) }.msg)

        loginAs("13810000013")
        assertEquals(listOf("13810000014"), call<List<MockMapMember>> { api.getMockMapMemberList(map.id!!, it) }.data!!.map { it.username })
        assertTrue(call<Unit> { api.deleteMockMapMember(map.id!!, member, it) }.success)
        // After removing the member, the owner can add the same user back directly, without a
        // request.
        assertTrue(call<Unit> { api.addMockMapMember(map.id!!, "13810000014", it) }.success)
        assertTrue(call<Unit> { api.deleteMockMap(map.id!!, it) }.success)
        assertTrue(call<List<MockMap>> { api.getMockMapList(it) }.data!!.isEmpty())
    }

    @Test
    fun creditQueriesUseUpTheAvailableTimes() {
        loginAs("13810000015")
        assertEquals("张三", call<CompanyFullInfo> { api.queryCompanyFullInfo("示例科技", it) }.data!!.legalPerson)
        assertEquals(404, call<CompanyFullInfo> { api.queryCompanyFullInfo("没有的公司", it) }.code)
        // The test starts with 2 available queries.
        assertEquals(2L, call<Long> { api.getPersonalCreditAvailableTimes(it) }.data)
        // An ID number that is too short is refused before any query is used.
        assertEquals("身份证号不正确", call<PersonalCreditCaseVO> { api.queryPersonalCredit("123", "13810000015", "李四", it) }.msg)
        repeat(2) {
            val case = call<PersonalCreditCaseVO> { api.queryPersonalCredit("440300199001010011", "13810000015", "李四", it) }.data!!
            assertEquals(2, case.caseCount)
            assertTrue(call<Unit> { api.completePersonalCreditQuery(case.session!!, it) }.success)
            // Each session can be completed once, and a second completion returns 404.
            assertEquals(404, call<Unit> { api.completePersonalCreditQuery(case.session!!, it) }.code)
        }
        assertEquals(0L, call<Long> { api.getPersonalCreditAvailableTimes(it) }.data)
        // Two completed queries bring the count from 2 to 0, so a third query is refused.
        assertEquals("查询次数不足", call<PersonalCreditCaseVO> { api.queryPersonalCredit("440300199001010011", "13810000015", "李四", it) }.msg)
    }

    @Test
    fun baiduCloudAppsAndPushAliases() {
        // This test runs without a login. The "ocr" entry exists and "asr" returns 404.
        assertEquals("10000001", call<BaiduCloudApp> { api.queryBaiduCloudAppInfo("ocr", it) }.data!!.appId)
        assertEquals(404, call<BaiduCloudApp> { api.queryBaiduCloudAppInfo("asr", it) }.code)
        assertTrue(call<Unit> { api.deleteJPushAlias("user-1", "reg-1", it) }.success)
        // An empty alias with a null registration id is rejected with 400.
        assertEquals(400, call<Unit> { api.deleteJPushAlias("", null, it) }.code)
    }
}
