/*
 * Bundles the app's whole network interface into one object. It holds the shared client settings
 * (base URL, call timeout, server domain, test-server flag, request-encryption flag and one Gson
 * instance) and hands each request to one of eight feature helpers. The helpers cover raw HTTP,
 * account and orders, calls, location, vibration, credit queries, friends and mock maps. Each
 * helper gets a reference to this object when it is built, and this object exposes the settings
 * through its getters. Requests are asynchronous: results come back through the callback passed
 * in, and a few notify-style calls take no callback. initialize starts the base helper and, only
 * if that succeeds, refreshes the encryption flag from the fetched app info.
 */
package galbedex.lib.net.impl

import android.content.Context
import com.github.commons.util.AppLog
import com.google.gson.Gson

import callbacks.ResponseCallback

import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.Contact
import galbedex.lib.entity.Couple
import galbedex.lib.entity.FeedbackResp
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.MockMap
import galbedex.lib.entity.MockMapMember
import galbedex.lib.entity.MockMarker
import galbedex.lib.entity.MockPolygon
import galbedex.lib.entity.MockRoute
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderInfo
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.entity.UserConsumables
import galbedex.lib.entity.UserInfo
import galbedex.lib.entity.WXAccessToken
import galbedex.lib.net.Api
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Implements Api by pure delegation: apart from the settings fields and initialize, each override
 * forwards its arguments unchanged to one helper and returns nothing of its own, except
 * isAuditorLoggedIn and toGetParams.
 */
class ApiImpl : Api {

    /**
     * Kept as one instance for the object's lifetime; getGson and gson both return this same Gson,
     * so helpers and callers share its configuration.
     */
    private val gson: Gson = Gson()
    /**
     * Starts empty; it is written both by setBaseUrl from the Api contract and by setBaseUrlValue,
     * so either path changes what getBaseUrl returns.
     */
    private var baseUrl: String = ""
    /**
     * Defaults to false and can be changed through setTestServer or setTestServerValue, which both
     * write this field.
     */
    private var testServer: Boolean = false
    /**
     * Timeout in seconds, 20 unless setCallTimeout or setCallTimeoutValue is called; no range
     * check is made, so zero or negative values are stored as given.
     */
    private var callTimeout = 20 //秒
    /**
     * Starts empty and can only be changed through setServerDomainValue, since the Api overrides
     * shown here have no setter for it.
     */
    private var serverDomain = ""
    /**
     * Defaults to true. After a successful initialize it is overwritten from the fetched app info,
     * and setRequestEncryptionValue can change it at any time.
     */
    private var requestEncryption: Boolean = true
    /**
     * Plain getters for the settings above, read-only to callers; they report whatever value was
     * last written by the matching setters or by initialize.
     */
    fun getBaseUrl(): String = baseUrl
    fun getCallTimeout(): Int = callTimeout
    fun getServerDomain(): String = serverDomain
    fun getRequestEncryption(): Boolean = requestEncryption
    fun getTestServer(): Boolean = testServer
    /**
     * Api-contract setter; it writes the same field as setBaseUrlValue, so the two names behave
     * the same.
     */
    override fun setBaseUrl(url: String) {
        baseUrl = url
    }

    override fun setCallTimeout(seconds: Int) {
        callTimeout = seconds
    }

    override fun setTestServer(enabled: Boolean) {
        testServer = enabled
    }

    /**
     * Non-override setters, available only to code holding the concrete ApiImpl type. They allow
     * settings such as server domain and encryption to be changed even though Api has no setter
     * for them.
     */
    fun setBaseUrlValue(value: String) {
        baseUrl = value
    }

    fun setCallTimeoutValue(value: Int) {
        callTimeout = value
    }

    fun setServerDomainValue(value: String) {
        serverDomain = value
    }

    fun setRequestEncryptionValue(value: Boolean) {
        requestEncryption = value
    }

    fun setTestServerValue(value: Boolean) {
        testServer = value
    }

    /**
     * Both getGson and the gson override below return the single field, so there is one shared
     * Gson no matter which accessor is used.
     */
    fun getGson(): Gson = gson

    override fun gson(): Gson = gson

    /**
     * These helpers are declared after the settings fields and gson. Kotlin runs property
     * initializers in source order, so those fields are already set when each helper's constructor
     * receives this. Moving these lines above the fields would expose default null or zero values
     * to any helper that reads them during construction.
     */
    private val baseApi = BaseApiImpl(this)
    private val userApi = GeneralApiImpl(this)
    private val callApi = CallApiImpl(this)
    private val locationApi = LocationApiImpl(this)
    private val vibrateApi = PhoneVibrateApiImpl(this)
    private val creditApi = CreditQueryApiImpl(this)
    private val friendApi = FriendPairApiImpl(this)
    /**
     * Eight helpers, one per feature area; the override groups below show which area each request
     * belongs to, e.g. getTencentMapWebApiSecretKey goes to the location helper, not the account
     * helper.
     */
    private val mockMapApi = MockMapApiImpl(this)


    /**
     * Startup entry point, which passes the context and key on to the base helper.
     */
    override fun initialize(context: Context, key: String) {
        // The base helper reports success as a Boolean; only the true branch touches
        // requestEncryption.
        if (baseApi.initialize(context, key)) {
            AppLog.d("MKMP-API", "API模块初始化成功")
            // If appInfo is null or its flag is null, the elvis operator falls back to true, so
            // encryption stays on unless the app info explicitly disables it.
            requestEncryption = AppUtils.appInfo?.requestEncryption ?: true
        } else {
            // On failure only a warning is logged; requestEncryption keeps whatever value it had
            // before, true by default, and no exception reaches the caller.
            AppLog.w("MKMP-API", "API模块初始化失败")
        }
    }

    /**
     * Generic GET without query parameters. The caller's Retrofit Converter turns the raw
     * ResponseBody into T, which is then delivered through ResponseCallback.
     */
    override fun <T> get(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.get(path, converter, callback)
    }

    /**
     * GET with a parameter map; how the map becomes a query string is up to the base helper, which
     * also provides toGetParams at the end of this class.
     */
    override fun <T> get(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.get(path, params, converter, callback)
    }

    /**
     * Three DELETE overloads differ only in payload: a parameter map, a raw string body, or
     * nothing. The overload is chosen by the argument types at the call site.
     */
    override fun <T> delete(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.delete(path, params, converter, callback)
    }

    /**
     * String-body DELETE; the body is forwarded as is, so any JSON encoding must be done by the
     * caller, for example with the shared gson.
     */
    override fun <T> delete(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.delete(path, body, converter, callback)
    }

    override fun <T> delete(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.delete(path, converter, callback)
    }

    /**
     * POST with no payload, unlike postForm (map of form fields) and postJsonBody
     * (already-serialized string).
     */
    override fun <T> post(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.post(path, converter, callback)
    }

    override fun <T> postForm(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.postForm(path, params, converter, callback)
    }

    /**
     * The body parameter is a String, not an object, so callers serialize before calling; this
     * class adds no encoding of its own.
     */
    override fun <T> postJsonBody(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        baseApi.postJsonBody(path, body, converter, callback)
    }


    /**
     * First of the account, order and message calls, all routed to the general helper. The
     * callback is nullable here, so callers may ignore the outcome.
     */
    override fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback?) {
        userApi.checkTokenExpires(checkOnly, callback)
    }

    override fun preLoginCheck(
        username: String,
        callback: RespDataCallback<PreLoginCheckData>
    ) {
        userApi.preLoginCheck(username, callback)
    }

    /**
     * The callback may be null; autoRegister is passed through untouched, so whether an unknown
     * username is created is decided by the helper.
     */
    override fun loginByPassword(
        username: String,
        password: String,
        autoRegister: Boolean,
        callback: RespDataCallback<LoginRespData>?
    ) {
        userApi.loginByPassword(username, password, autoRegister, callback)
    }

    override fun loginByToken(callback: ResultCallback) {
        userApi.loginByToken(callback)
    }

    override fun isUserExists(username: String, callback: RespCallback) {
        userApi.isUserExists(username, callback)
    }

    override fun loginByQQ(
        data: TencentLoginReq,
        callback: RespDataCallback<LoginRespData>
    ) {
        userApi.loginByQQ(data, callback)
    }

    override fun loginByWeiXin(
        data: TencentLoginReq,
        callback: RespDataCallback<LoginRespData>
    ) {
        userApi.loginByWeiXin(data, callback)
    }

    /**
     * page and size are forwarded unchecked; what zero or negative values mean is decided by the
     * helper and server.
     */
    override fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>) {
        userApi.getUnreadMessages(page, size, callback)
    }

    override fun getAppGoodsList(callback: RespDataCallback<List<AppGoods>>) {
        userApi.getAppGoodsList(callback)
    }

    override fun getActualGoodsList(id: Int, name: String, type: Int, callback: RespDataCallback<List<ActualGoods>>) {
        userApi.getActualGoodsList(id, name, type, callback)
    }

    /**
     * Eight arguments are forwarded in the same order to the helper. Note that actualGoodsId is a
     * Boolean despite its name, so it is passed as a flag and not an id.
     */
    override fun placeOrder(goodsId: Int,
        actualGoodsId: Boolean,
        num: Int,
        supportH5: Boolean,
        forceH5: Boolean,
        useOriginPrice: Boolean,
        testOnly: Boolean, callback: RespDataCallback<OrderData>) {
        userApi.placeOrder(goodsId, actualGoodsId, num, supportH5, forceH5, useOriginPrice, testOnly, callback)
    }

    /**
     * Accepts either an order id or a trade number in one string, while queryOrderStatus below
     * takes only an order id and yields the status as a String.
     */
    override fun queryOrder(orderIdOrTradeNo: String, callback: RespDataCallback<OrderInfo>) {
        userApi.queryOrder(orderIdOrTradeNo, callback)
    }

    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        userApi.queryOrderStatus(orderId, callback)
    }

    /**
     * Takes no callback, so the caller gets no success or failure signal through this interface.
     */
    override fun cancelOrder(orderId: String) {
        userApi.cancelOrder(orderId)
    }

    /**
     * The refund amount is a Float and is passed on without validation, so rounding or negative
     * amounts are left to the helper and server.
     */
    override fun refund(orderIdOrTradeNo: String, amount: Float, callback: RespCallback) {
        userApi.refund(orderIdOrTradeNo, amount, callback)
    }

    override fun queryUserConsumables(goodsId: Int, callback: RespDataCallback<UserConsumables>) {
        userApi.queryUserConsumables(goodsId, callback)
    }

    /**
     * id is nullable while goodsId is required; the Int delivered to the callback is produced by
     * the helper.
     */
    override fun consumeUserConsumables(
        id: Int?,
        goodsId: Int,
        num: Int,
        callback: RespDataCallback<Int>
    ) {
        userApi.consumeUserConsumables(id, goodsId, num, callback)
    }

    override fun getWeiXinAccessToken(
        code: String,
        callback: RespDataCallback<WXAccessToken>
    ) {
        userApi.getWeiXinAccessToken(code, callback)
    }

    override fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp>) {
        userApi.queryBaiduCloudAppInfo(type, callback)
    }

    override fun submitFeedback(
        content: String,
        callback: RespDataCallback<FeedbackResp.Data>
    ) {
        userApi.submitFeedback(content, callback)
    }

    /**
     * Two overloads, one for a single message id and one for a list; both accept a null callback.
     */
    override fun markMessageRead(id: Int, callback: RespCallback?) {
        userApi.markMessageRead(id, callback)
    }

    override fun markMessageRead(ids: List<Int>, callback: RespCallback?) {
        userApi.markMessageRead(ids, callback)
    }

    /**
     * refreshCache is forwarded as is; any cached-versus-fetched choice is made inside the general
     * helper.
     */
    override fun getUserInfo(refreshCache: Boolean, callback: RespDataCallback<UserInfo>) {
        userApi.getUserInfo(refreshCache, callback)
    }

    override fun bindPhone(phone: String, callback: RespCallback) {
        userApi.bindPhone(phone, callback)
    }

    override fun changePassword(
        oldPassword: String,
        newPassword: String,
        callback: RespCallback
    ) {
        userApi.changePassword(oldPassword, newPassword, callback)
    }

    override fun updateUserInfo(info: UserInfo, callback: RespDataCallback<UserInfo>) {
        userApi.updateUserInfo(info, callback)
    }

    override fun logout(callback: RespCallback?) {
        userApi.logout(callback)
    }

    override fun deleteAccount(callback: RespCallback?) {
        userApi.deleteAccount(callback)
    }

    /**
     * retryTimes is handed to the helper along with a nullable callback, so app info can be
     * fetched without anyone listening for the result.
     */
    override fun getAppInfo(retryTimes: Int, callback: RespDataCallback<AppInfo>?) {
        userApi.getAppInfo(retryTimes, callback)
    }

    override fun getAppConfig(callback: RespDataCallback<AppConfig>?) {
        userApi.getAppConfig(callback)
    }

    override fun notifyAuditorInfo(username: String, callback: RespCallback?) {
        userApi.notifyAuditorInfo(username, callback)
    }

    /**
     * One of only two methods returning a value directly; the Boolean comes straight from the
     * general helper with no network callback involved.
     */
    override fun isAuditorLoggedIn(): Boolean {
        return userApi.isAuditorLoggedIn()
    }

    override fun resetPasswordByCode(
        username: String,
        password: String,
        code: String,
        callback: RespCallback
    ) {
        userApi.resetPasswordByCode(username, password, code, callback)
    }

    /**
     * Start of the location calls, all routed to the location helper. Several take a nullable
     * callback, so uploads can be sent without waiting for a result.
     */
    override fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback?) {
        locationApi.notifyLocationToHalf(location, callback)
    }

    override fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback?) {
        locationApi.uploadCurrentLocation(location, callback)
    }

    override fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation>) {
        locationApi.getLatestLocation(userId, callback)
    }

    override fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized>>) {
        locationApi.getLocationAuthorizedList(callback)
    }

    override fun uploadLocationBatch(list: List<LocationPoint>, callback: RespCallback?) {
        locationApi.uploadLocationBatch(list, callback)
    }

    override fun requestLocateFriend(username: String, callback: RespCallback) {
        locationApi.requestLocateFriend(username, callback)
    }

    override fun requestUploadLocation(targetId: String, callback: RespCallback?) {
        locationApi.requestUploadLocation(targetId, callback)
    }

    /**
     * Asks for a friend's current location; the result type matches getLatestLocation, and the
     * callback may be null.
     */
    override fun requestFriendCurrentLocation(
        observedId: String,
        callback: RespDataCallback<LatestLocation>?
    ) {
        locationApi.requestFriendCurrentLocation(observedId, callback)
    }

    override fun replyLocationRequest(observerId: String, agree: Boolean, callback: RespCallback) {
        locationApi.replyLocationRequest(observerId, agree, callback)
    }

    /**
     * Time-ranged, paged path query; startTime and endTime are Long values forwarded unchanged,
     * with no check that start precedes end.
     */
    override fun getLocationPath(
        userId: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        size: Int,
        callback: RespDataCallback<List<LocationPoint>>
    ) {
        locationApi.getLocationPath(userId, startTime, endTime, page, size, callback)
    }

    /**
     * Credit queries go to the credit helper; queryPersonalCredit forwards idCard, phone and name
     * in that order.
     */
    override fun queryCompanyFullInfo(
        keyword: String,
        callback: RespDataCallback<CompanyFullInfo>
    ) {
        creditApi.queryCompanyFullInfo(keyword, callback)
    }

    override fun queryPersonalCredit(
        idCard: String,
        phone: String,
        name: String,
        callback: RespDataCallback<PersonalCreditCaseVO>
    ) {
        creditApi.queryPersonalCredit(idCard, phone, name, callback)
    }

    /**
     * Routed to the location helper even though it sits among the credit calls; the key is
     * delivered as a String.
     */
    override fun getTencentMapWebApiSecretKey(
        mapKey: String,
        callback: RespDataCallback<String>
    ) {
        locationApi.getTencentMapWebApiSecretKey(mapKey, callback)
    }

    /**
     * Couple and friend operations, all handled by the friend-pair helper.
     */
    override fun bindCouple(username: String, callback: RespCallback) {
        friendApi.bindCouple(username, callback)
    }

    override fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: RespCallback) {
        friendApi.replyBindCoupleRequest(reqUserId, agree, callback)
    }

    override fun unbindCouple(coupleId: Int, callback: RespCallback) {
        friendApi.unbindCouple(coupleId, callback)
    }

    override fun pokeCouple(callback: RespCallback) {
        friendApi.pokeCouple(callback)
    }

    override fun getCouple(callback: RespDataCallback<Couple>) {
        friendApi.getCouple(callback)
    }

    override fun getFriendList(callback: RespDataCallback<List<Friend>>) {
        friendApi.getFriendList(callback)
    }

    /**
     * location is nullable, so a help request can be sent to the listed ids without a position.
     */
    override fun seekHelp(
        ids: List<String>,
        location: LatestLocation?,
        callback: RespCallback?
    ) {
        friendApi.seekHelp(ids, location, callback)
    }

    override fun deleteFriend(id: Int, callback: RespCallback) {
        friendApi.deleteFriend(id, callback)
    }

    /**
     * Mock map management; maps, members, markers, routes and polygons all go to the mock-map
     * helper.
     */
    override fun createMockMap(name: String, callback: RespDataCallback<MockMap>) {
        mockMapApi.createMockMap(name, callback)
    }

    override fun deleteMockMap(mapId: Int, callback: RespCallback) {
        mockMapApi.deleteMockMap(mapId, callback)
    }

    override fun updateMockMap(mapId: Int, name: String, callback: RespCallback) {
        mockMapApi.updateMockMap(mapId, name, callback)
    }

    override fun getMockMapList(callback: RespDataCallback<List<MockMap>>) {
        mockMapApi.getMockMapList(callback)
    }

    override fun getMockMap(mapId: Int, callback: RespDataCallback<MockMap>) {
        mockMapApi.getMockMap(mapId, callback)
    }

    /**
     * Reply to a membership invitation; inviterId, agree and mapId are forwarded in the same
     * order.
     */
    override fun replyMockMapMemberRequest(
        inviterId: String,
        agree: Boolean,
        mapId: Int,
        callback: RespCallback
    ) {
        mockMapApi.replyMockMapMemberRequest(inviterId, agree, mapId, callback)
    }

    /**
     * These three sit among the mock-map calls but go to the general helper; withoutRegId may be
     * null.
     */
    override fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: RespCallback?) {
        userApi.deleteJPushAlias(alias, withoutRegId, callback)
    }

    /**
     * increaseTriedTimes and queryTriedTimes share a type key, so the count read back belongs to
     * the same type that was increased.
     */
    override fun increaseTriedTimes(type: Int, callback: RespCallback?) {
        userApi.increaseTriedTimes(type, callback)
    }

    override fun queryTriedTimes(type: Int, callback: RespDataCallback<Int>) {
        userApi.queryTriedTimes(type, callback)
    }

    /**
     * Member removal is keyed by map id and user id, while the add calls below take a username.
     */
    override fun deleteMockMapMember(mapId: Int, userId: String, callback: RespCallback) {
        mockMapApi.deleteMockMapMember(mapId, userId, callback)
    }

    override fun addMockMapMemberRequest(mapId: Int, username: String, callback: RespCallback) {
        mockMapApi.addMockMapMemberRequest(mapId, username, callback)
    }

    override fun getMockMapMemberList(mapId: Int, callback: RespDataCallback<List<MockMapMember>>) {
        mockMapApi.getMockMapMemberList(mapId, callback)
    }

    override fun addMockMapMember(mapId: Int, username: String, callback: RespCallback) {
        mockMapApi.addMockMapMember(mapId, username, callback)
    }

    /**
     * Marker, route and polygon calls follow one pattern: create or add and update take the whole
     * object, delete takes an Int id, and list takes the map id.
     */
    override fun addMockMarker(marker: MockMarker, callback: RespCallback) {
        mockMapApi.addMockMarker(marker, callback)
    }

    override fun updateMockMarker(marker: MockMarker, callback: RespCallback) {
        mockMapApi.updateMockMarker(marker, callback)
    }

    override fun deleteMockMarker(markerId: Int, callback: RespCallback) {
        mockMapApi.deleteMockMarker(markerId, callback)
    }

    override fun getMockMarkerList(mapId: Int, callback: RespDataCallback<List<MockMarker>>) {
        mockMapApi.getMockMarkerList(mapId, callback)
    }

    override fun createMockRoute(route: MockRoute, callback: RespCallback) {
        mockMapApi.createMockRoute(route, callback)
    }

    override fun updateMockRoute(route: MockRoute, callback: RespCallback) {
        mockMapApi.updateMockRoute(route, callback)
    }

    override fun deleteMockRoute(routeId: Int, callback: RespCallback) {
        mockMapApi.deleteMockRoute(routeId, callback)
    }

    override fun getMockRouteList(mapId: Int, callback: RespDataCallback<List<MockRoute>>) {
        mockMapApi.getMockRouteList(mapId, callback)
    }

    override fun createMockPolygon(polygon: MockPolygon, callback: RespCallback) {
        mockMapApi.createMockPolygon(polygon, callback)
    }

    override fun updateMockPolygon(polygon: MockPolygon, callback: RespCallback) {
        mockMapApi.updateMockPolygon(polygon, callback)
    }

    override fun deleteMockPolygon(polygonId: Int, callback: RespCallback) {
        mockMapApi.deleteMockPolygon(polygonId, callback)
    }

    override fun getMockPolygonList(mapId: Int, callback: RespDataCallback<List<MockPolygon>>) {
        mockMapApi.getMockPolygonList(mapId, callback)
    }

    /**
     * Credit follow-ups; the session string is forwarded unchanged and the callback may be null.
     */
    override fun completePersonalCreditQuery(session: String, callback: RespCallback?) {
        creditApi.completePersonalCreditQuery(session, callback)
    }

    /**
     * The credit helper reports the available-times count as a Long, not an Int.
     */
    override fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>) {
       creditApi.getPersonalCreditAvailableTimes(callback)
    }

    /**
     * Start of the voice-call calls, all routed to the call helper.
     */
    override fun getCallRemainingDuration(callback: RespDataCallback<RemainingDuration>) {
        callApi.getCallRemainingDuration(callback)
    }

    /**
     * dial forwards phone, anonymous flag and channel id; channelId is the same kind of key used
     * by getPanoTokenInfo and notifyCallEnd.
     */
    override fun dial(
        phone: String,
        anonymous: Boolean,
        channelId: String,
        callback: RespCallback
    ) {
        callApi.dial(phone, anonymous, channelId, callback)
    }

    override fun askIfCanCall(phone: String, callback: RespCallback) {
        callApi.askIfCanCall(phone, callback)
    }

    override fun getCallRecords(
        page: Int,
        size: Int,
        callback: RespDataCallback<MyPage<CallRecord>>
    ) {
        callApi.getCallRecords(page, size, callback)
    }

    override fun getCallContactList(callback: RespDataCallback<List<Contact>>) {
        callApi.getCallContactList(callback)
    }

    override fun addCallContact(name: String, phone: String, callback: RespCallback) {
        callApi.addCallContact(name, phone, callback)
    }

    override fun deleteCallContact(id: Int, callback: RespCallback) {
        callApi.deleteCallContact(id, callback)
    }

    override fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>) {
        callApi.getPanoTokenInfo(channelId, callback)
    }

    /**
     * These three notify calls take no callback, so their delivery and outcome are not reported
     * back to the caller.
     */
    override fun notifyCallEnd(channelId: String, duration: Int) {
        callApi.notifyCallEnd(channelId, duration)
    }

    /**
     * reason is nullable, so a yes or no can be sent without an explanation.
     */
    override fun notifyIfCanCall(fromUserId: String, canCall: Boolean, reason: String?) {
        callApi.notifyIfCanCall(fromUserId, canCall, reason)
    }

    override fun notifyRefuseAnswerCall(targetUserId: String, channelId: String) {
       callApi.notifyRefuseAnswerCall(targetUserId, channelId)
    }

    /**
     * Vibration control goes to the vibrate helper; mode and level are Ints forwarded without
     * range checks, and every callback here is nullable.
     */
    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        vibrateApi.startVibrate(mode, level, callback)
    }

    override fun notifyVibrateRunning(callback: RespCallback?) {
        vibrateApi.notifyVibrateRunning(callback)
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        vibrateApi.notifyVibrateStopped(callback)
    }

    override fun stopVibrate(callback: RespCallback?) {
        vibrateApi.stopVibrate(callback)
    }

    /**
     * Returns synchronously the string form of a parameter map as built by the base helper, the
     * same helper that sends the GET requests above.
     */
    override fun toGetParams(params: Map<String, Any>): String {
        return baseApi.toGetParams(params)
    }

}
