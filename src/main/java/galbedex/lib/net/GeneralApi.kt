/*
 * Declares general account and commerce calls: login by password, token, WeiXin or QQ, user
 * profile and passwords, goods, orders, consumables, messages, feedback, config and account
 * deletion. Most methods report through RespCallback or a typed RespDataCallback, and a nullable
 * or defaulted callback lets the caller ignore the result. isAuditorLoggedIn is the only method
 * returning a value directly, and cancelOrder takes no callback at all.
 */
package galbedex.lib.net

import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.FeedbackResp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderInfo
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.entity.UserConsumables
import galbedex.lib.entity.UserInfo
import galbedex.lib.entity.WXAccessToken
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback

interface GeneralApi {

    fun notifyAuditorInfo(username: String, callback: RespCallback?)

    fun getAppGoodsList(callback: RespDataCallback<List<AppGoods>>)

    /**
     * The callback defaults to null, so the config can be requested with no listener.
     */
    fun getAppConfig(callback: RespDataCallback<AppConfig>? = null)

    fun getAppInfo(retryTimes: Int, callback: RespDataCallback<AppInfo>? = null)

    fun increaseTriedTimes(type: Int, callback: RespCallback?)

    fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>)

    fun markMessageRead(id: Int, callback: RespCallback?)

    /**
     * Overloads the single-id version to mark several messages in one call.
     */
    fun markMessageRead(ids: List<Int>, callback: RespCallback?)

    fun cancelOrder(orderId: String)

    fun isUserExists(username: String, callback: RespCallback)

    fun resetPasswordByCode(username: String, password: String, code: String, callback: RespCallback)

    fun changePassword(oldPassword: String, newPassword: String, callback: RespCallback)

    fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp>)

    fun bindPhone(phone: String, callback: RespCallback)

    /**
     * Accepts either an order id or a trade number in one string, and the amount is a Float.
     */
    fun refund(orderIdOrTradeNo: String, amount: Float, callback: RespCallback)

    fun getWeiXinAccessToken(code: String, callback: RespDataCallback<WXAccessToken>)

    fun loginByWeiXin(data: TencentLoginReq, callback: RespDataCallback<LoginRespData>)

    fun loginByQQ(data: TencentLoginReq, callback: RespDataCallback<LoginRespData>)

    fun logout(callback: RespCallback? = null)

    /**
     * Reports through ResultCallback instead of a data callback, as checkTokenExpires also does.
     */
    fun loginByToken(callback: ResultCallback)

    fun isAuditorLoggedIn(): Boolean

    fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback? = null)

    fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckData>)

    fun loginByPassword(
        username: String,
        password: String,
        autoRegister: Boolean,
        callback: RespDataCallback<LoginRespData>?,
    )

    fun updateUserInfo(info: UserInfo, callback: RespDataCallback<UserInfo>)

    fun getUserInfo(refreshCache: Boolean, callback: RespDataCallback<UserInfo>)

    fun getActualGoodsList(
        id: Int,
        name: String,
        type: Int,
        callback: RespDataCallback<List<ActualGoods>>,
    )

    /**
     * Besides goodsId and num, five Boolean flags are passed, and the result comes back as
     * OrderData.
     */
    fun placeOrder(
        goodsId: Int,
        actualGoodsId: Boolean,
        num: Int,
        supportH5: Boolean,
        forceH5: Boolean,
        useOriginPrice: Boolean,
        testOnly: Boolean,
        callback: RespDataCallback<OrderData>,
    )

    fun queryOrder(orderIdOrTradeNo: String, callback: RespDataCallback<OrderInfo>)

    /**
     * Unlike queryOrder, this takes only orderId and yields a String rather than OrderInfo.
     */
    fun queryOrderStatus(
        orderId: String,
        callback: RespDataCallback<String>,
    )

    fun queryUserConsumables(
        goodsId: Int,
        callback: RespDataCallback<UserConsumables>,
    )

    fun queryTriedTimes(type: Int, callback: RespDataCallback<Int>)

    /**
     * id may be null while goodsId and num may not, and the callback receives an Int.
     */
    fun consumeUserConsumables(
        id: Int?,
        goodsId: Int,
        num: Int,
        callback: RespDataCallback<Int>,
    )

    fun submitFeedback(
        content: String,
        callback: RespDataCallback<FeedbackResp.Data>,
    )

    fun deleteAccount(callback: RespCallback? = null)

    fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: RespCallback?)
}
