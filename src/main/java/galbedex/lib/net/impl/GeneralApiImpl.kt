/*
 * Implements the general account, order, message and configuration requests. Each method builds a
 * map or object body, sends it through the inherited post, get or delete helpers with a typed
 * response class, and adapts the parsed result to the caller's callback. Most methods hand the
 * result to a dedicated callback class; the few with extra logic define their callback inline.
 * Each successful login stores the login data through AppUtils before it chains a getAppConfig
 * call. Location fields are read from AppUtils when each body is built, so they carry whatever
 * address, geo city or IP city is stored at that moment.
 */
package galbedex.lib.net.impl

import com.github.commons.base.AppHolder
import com.github.commons.util.AppLog
import com.github.commons.util.EncryptUtils
import com.github.commons.util.NetworkUtils
import app.net.GsonResponseConverter
import galbedex.lib.MKMP
import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.ActualGoodsResp
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppConfigResp
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppGoodsResp
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.AppInfoResp
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.BaiduCloudAppResp
import galbedex.lib.entity.FeedbackResp
import galbedex.lib.entity.IntResp
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MsgResp
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderInfo
import galbedex.lib.entity.OrderInfoResp
import galbedex.lib.entity.OrderResp
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.PreLoginCheckResp
import galbedex.lib.entity.Resp
import galbedex.lib.entity.StringResp
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.entity.UserConsumables
import galbedex.lib.entity.UserConsumablesResp
import galbedex.lib.entity.UserInfo
import galbedex.lib.entity.UserInfoResp
import galbedex.lib.entity.WXAccessToken
import galbedex.lib.entity.WXAccessTokenResp
import galbedex.lib.net.GeneralApi
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import java.util.Locale

/**
 * The api passed in goes to BaseApiImpl, and getAppInfo later uses it to set the request
 * encryption value.
 */
class GeneralApiImpl(api: ApiImpl) : BaseApiImpl(api), GeneralApi {

    /**
     * When non-null, getAppInfo answers from this value and sends no request.
     */
    private var cachedAppInfo: AppInfo? = null

    override fun bindPhone(phone: String, callback: RespCallback) {
        // The phone number is sent under the username key. On success the caller is not answered
        // here but through the user info refresh that follows.
        postWithBody(bindPhonePath(), mapOf("username" to phone), Resp::class.java,
            object : NetCallback<Resp>(Resp::class.java) {
                override fun onRawResponse(response: Response<ResponseBody>) {
                    callback.onOriginResponse(response)
                }

                override fun onError(t: Throwable) {
                    // Every error that reaches onError is reported with code -1 and a fixed
                    // message, not the exception text.
                    callback.onResponse(false, -1, "绑定失败")
                }

                // Success chains getUserInfo with refreshCache true, and LoginInfoCallback
                // receives both the caller's callback and this bind response.
                override fun onSuccess(t: Resp) {
                    // refresh the cached user info after binding
                    getUserInfo(true, LoginInfoCallback(callback, t, this@GeneralApiImpl))
                }
            })
    }

    override fun cancelOrder(orderId: String) {
        // There is no callback parameter, so the outcome is seen only by CancelOrderCallback.
        postWithBody(cancelOrderPath(), mapOf("orderId" to orderId), Resp::class.java,
            CancelOrderCallback(Resp::class.java))
    }

    override fun changePassword(oldPassword: String, newPassword: String, callback: RespCallback) {
        // Both passwords are MD5-hashed with EncryptUtils before they go into the body, so the
        // typed text is not sent as is.
        postWithBody(changePasswordPath(), HashMap<String, Any?>().apply {
            put("oldPassword", EncryptUtils.getMD5Code(oldPassword))
            put("newPassword", EncryptUtils.getMD5Code(newPassword))
        }, Resp::class.java, PasswordChangeCallback(callback, Resp::class.java))
    }

    /**
     * checkOnly is passed to TokenCheckCallback unchanged; this method does not branch on it.
     */
    override fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback?) {
        get(checkTokenExpiresPath(), GsonResponseConverter(Resp::class.java),
            TokenCheckCallback(checkOnly, callback, Resp::class.java))
    }

    override fun consumeUserConsumables(id: Int?, goodsId: Int, num: Int, callback: RespDataCallback<Int>) {
        postWithBody(consumeUserConsumablesPath(), HashMap<String, Any?>().apply {
            put("goodsId", goodsId)
            put("num", num)
            // id is optional. When it is null the key is left out of the body instead of being
            // sent as null.
            if (id != null) {
                put("id", id)
            }
        }, IntResp::class.java, IntRespDataCallback(callback, IntResp::class.java))
    }

    override fun deleteAccount(callback: RespCallback?) {
        delete(deleteAccountPath(), GsonResponseConverter(Resp::class.java),
            DeleteAccountCallback(callback, Resp::class.java))
    }

    override fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: RespCallback?) {
        deleteWithBody(deleteJPushAliasPath(), HashMap<String, Any?>().apply {
            put("alias", alias)
            // withoutRegId is sent only when it has text; null and empty both leave the key out.
            if (!withoutRegId.isNullOrEmpty()) {
                put("withoutRegId", withoutRegId)
            }
        }, Resp::class.java, NullableRespCallback(callback, Resp::class.java))
    }

    override fun getActualGoodsList(id: Int, name: String, type: Int,
                                    callback: RespDataCallback<List<ActualGoods>>) {
        postWithBody(getGoodsListPath(), HashMap<String, Any?>().apply {
            put("name", name)
            put("type", type)
            put("id", id)
        }, ActualGoodsResp::class.java, ActualGoodsCallback(callback, ActualGoodsResp::class.java))
    }

    override fun getAppConfig(callback: RespDataCallback<AppConfig>?) {
        val hasExactAddress: Boolean
        val address: String?
        if (!AppUtils.getCurrentAddress().isNullOrEmpty()) {
            hasExactAddress = true
            address = AppUtils.getCurrentAddress()!!
        } else {
            hasExactAddress = false
            address = AppUtils.getCurrentGeoCity() ?: AppUtils.getCurrentIpCity() ?: ""
        }
        val params = HashMap<String, Any?>().apply {
            put("address", address)
            put("isExactAddress", hasExactAddress)
            // The IP city is also sent on its own under geoIp whenever it is non-empty, even if it
            // already filled address.
            if (!AppUtils.getCurrentIpCity().isNullOrEmpty()) {
                put("geoIp", AppUtils.getCurrentIpCity()!!)
            }
            // Wi-Fi state is read from the app context at the moment the body is built.
            put("isWifiConnected", NetworkUtils.isWifiConnected(AppHolder.getInstance().getContext()))
        }

        postWithBody(getAppConfigPath(), params, AppConfigResp::class.java,
            AppConfigCallback(callback, AppConfigResp::class.java))
    }

    override fun getAppGoodsList(callback: RespDataCallback<List<AppGoods>>) {
        // The body is null, so the request carries no parameters.
        postWithBody(getAppGoodsListPath(), null, AppGoodsResp::class.java,
            AppGoodsCallback(callback, AppGoodsResp::class.java))
    }

    /**
     * After a failed attempt this method calls itself with retryCount minus one, as long as that
     * stays above zero. Example: retryCount 3 allows attempts counted 3, 2 and 1, and only the
     * third reports failure; a retryCount of 1 or less gives a single attempt.
     */
    override fun getAppInfo(retryCount: Int, callback: RespDataCallback<AppInfo>?) {
        AppLog.d("MKMP-API", "开始获取应用相关信息")
        // The cached value is returned with code 200 and no request is made. A null callback means
        // nothing is reported at all.
        if (cachedAppInfo != null) {
            AppLog.d("MKMP-API", "使用缓存的应用相关信息 = ${gson().toJson(cachedAppInfo)}")
            callback?.onResponse(true, 200, "成功", cachedAppInfo)
            return
        }

        get(getAppInfoPath(), GsonResponseConverter(AppInfoResp::class.java),
            object : NetCallback<AppInfoResp>(AppInfoResp::class.java) {
                // raw responses are only forwarded once no further retry is pending
                var finished = false

                // Each retry builds a new callback object, so this flag covers only its own
                // attempt. The raw response is passed on only if this attempt is already marked
                // finished when the raw response arrives.
                override fun onRawResponse(response: Response<ResponseBody>) {
                    if (finished) {
                        callback?.onOriginResponse(response)
                    }
                }

                // Errors and unsuccessful responses follow the same retry rule. Only the last
                // attempt reports to the caller, posts the update event and logs the failure.
                override fun onError(t: Throwable) {
                    val remainingRetries = retryCount - 1
                    if (remainingRetries > 0) {
                        AppLog.w("MKMP-API",
                            "应用相关信息获取失败，${t.message ?: t.javaClass.name}，剩余重试次数 = $remainingRetries")
                        getAppInfo(remainingRetries, callback)
                        return
                    }
                    finished = true
                    callback?.onResponse(false, -1, t.message ?: "", null)
                    // those waiting for the app info learn that none came
                    EventBus.getDefault().post("galbedex.lib.ACTION_ON_APP_INFO_UPDATED")
                    ErrorLogger.log(StringBuilder("应用相关信息获取失败："),
                        t.message ?: t.javaClass.name, "MKMP-API")
                }

                override fun onSuccess(resp: AppInfoResp) {
                    // Success needs both isSuccessful and non-null data. A successful response
                    // with no data takes the retry path.
                    if (resp.isSuccessful && resp.data != null) {
                        finished = true
                        // The server's requestEncryption value is set on the api, and a missing
                        // value counts as true.
                        api.setRequestEncryptionValue(resp.data?.requestEncryption ?: true)
                        // The info is stored and the encryption value set before the event and the
                        // callback, so listeners that read AppUtils see the new data.
                        AppUtils.saveAppInfo(resp.data!!)
                        EventBus.getDefault().post("galbedex.lib.ACTION_ON_APP_INFO_UPDATED")
                        callback?.onResponse(true, resp.code, resp.msg, resp.data)
                        AppLog.d("MKMP-API", "应用相关信息：$resp")
                    } else {
                        val remainingRetries = retryCount - 1
                        if (remainingRetries > 0) {
                            AppLog.w("MKMP-API", "应用相关信息获取失败，msg = ${resp.msg}，剩余重试次数 = $remainingRetries")
                            getAppInfo(remainingRetries, callback)
                        } else {
                            finished = true
                            AppLog.w("MKMP-API", "应用相关信息获取失败：${resp.msg}")
                            callback?.onResponse(false, resp.code, resp.msg, null)
                            EventBus.getDefault().post("galbedex.lib.ACTION_ON_APP_INFO_UPDATED")
                        }
                    }
                }
            })
    }

    override fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>) {
        // page and size are sent exactly as given, with no bounds check here.
        postWithBody(getUnreadMessagesPath(), HashMap<String, Any?>().apply {
            put("page", page)
            put("size", size)
        }, MsgResp::class.java, MsgListCallback(callback, MsgResp::class.java))
    }

    override fun getUserInfo(refreshCache: Boolean, callback: RespDataCallback<UserInfo>) {
        // refreshCache is only a body field; this code does not act on it.
        postWithBody(getUserInfoPath(), mapOf("refreshCache" to refreshCache),
            UserInfoResp::class.java, UserInfoCallback(callback, UserInfoResp::class.java))
    }

    override fun getWeiXinAccessToken(code: String, callback: RespDataCallback<WXAccessToken>) {
        // The code goes into the query string of a plain GET rather than into a body.
        getWithCallback(getWeiXinAccessTokenPath() + "?code=$code", WXAccessTokenResp::class.java,
            WXAccessTokenCallback(callback, WXAccessTokenResp::class.java))
    }

    override fun increaseTriedTimes(type: Int, callback: RespCallback?) {
        postWithBody(increaseTriedTimesPath(), mapOf("type" to type), Resp::class.java,
            NullableRespCallback(callback, Resp::class.java))
    }

    override fun isAuditorLoggedIn(): Boolean {
        // MMKV's decodeBool yields false for a missing key, so until the flag is written this
        // returns false.
        val decodeBool = MKMP.getInstance().getMMKV().decodeBool("isAuditorMobileDev")
        return decodeBool
    }

    override fun isUserExists(username: String, callback: RespCallback) {
        postWithBody(userExistsPath(), mapOf("username" to username), Resp::class.java,
            UserExistsCallback(callback, Resp::class.java))
    }

    override fun loginByPassword(username: String, password: String, autoRegister: Boolean,
                                 callback: RespDataCallback<LoginRespData>?) {
        postWithBody(loginByPasswordPath(), HashMap<String, Any?>().apply {
            // Only the password is hashed; the username is sent as typed.
            put("password", EncryptUtils.getMD5Code(password))
            put("username", username)
            put("isCharge", AppUtils.isCharge())
            // The address comes from resolveAddress, and the key is left out when none of the
            // three sources has text.
            resolveAddress()?.let { put("address", it) }
            if (!AppUtils.getCurrentIpCity().isNullOrEmpty()) {
                put("geoIp", AppUtils.getCurrentIpCity()!!)
            }
            put("autoRegister", autoRegister)
        }, LoginResp::class.java, object : NetCallback<LoginResp>(LoginResp::class.java) {
            override fun onRawResponse(response: Response<ResponseBody>) {
                callback?.onOriginResponse(response)
            }

            override fun onError(t: Throwable) {
                ErrorLogger.log(StringBuilder().append("登录失败："),
                    t.message ?: t.javaClass.name, "MKMP-API")
                callback?.onResponse(false, -1, "登录失败", null)
            }

            override fun onSuccess(t: LoginResp) {
                if (t.isSuccessful && t.data != null) {
                    // Login data is stored before getAppConfig is chained, so the config request
                    // runs with it already saved.
                    AppUtils.saveLoginRespData(t.data!!)

                    // The caller's callback is not called here; it is handed on inside
                    // NullableLoginDataCallback together with this response.
                    getAppConfig(NullableLoginDataCallback(callback, t))

                    // If the auditor flag is set from earlier, the username is reported through
                    // notifyAuditorInfo. If it is not set and the server marks the user as free,
                    // the flag is written, so later logins take the reporting branch.
                    if (isAuditorLoggedIn()) {
                        notifyAuditorInfo(username, null)
                    } else if (t.data?.isFreeUser == true) {
                        MKMP.getInstance().getMMKV().encode("isAuditorMobileDev", true)
                    }
                } else {
                    // A server-side failure passes the server's code and msg straight through,
                    // with null data.
                    callback?.onResponse(false, t.code, t.msg, null)
                }
            }
        })
    }

    override fun loginByQQ(data: TencentLoginReq, callback: RespDataCallback<LoginRespData>) {
        addLoginParams(data)
        postWithBody(loginByQQPath(), data, LoginResp::class.java, wrapLoginCallback(callback))
    }

    override fun loginByToken(callback: ResultCallback) {
        // The body holds no credentials, only isCharge and location fields.
        postWithBody(loginByTokenPath(), HashMap<String, Any?>().apply {
            put("isCharge", AppUtils.isCharge())
            resolveAddress()?.let { put("address", it) }
            if (!AppUtils.getCurrentIpCity().isNullOrEmpty()) {
                put("geoIp", AppUtils.getCurrentIpCity()!!)
            }
        }, LoginResp::class.java, object : NetCallback<LoginResp>(LoginResp::class.java) {
            override fun onRawResponse(response: Response<ResponseBody>) {
                callback.onOriginResponse(response)
            }

            override fun onSuccess(t: LoginResp) {
                if (t.isSuccessful && t.data != null) {
                    AppLog.d("MKMP-API", "登录成功：$t")
                    // The stored user is read before saveLoginRespData overwrites it, so the old
                    // avatar can still be recovered.
                    val oldUserInfo = AppUtils.getLoginRespData()?.userInfo
                    val uid = oldUserInfo?.id
                    // keep the previously stored avatar when the same user logs in without one
                    if (uid == t.data!!.userInfo!!.id && t.data!!.userInfo!!.figureUrl.isNullOrEmpty()) {
                        val figureUrl = oldUserInfo?.figureUrl
                        if (!figureUrl.isNullOrEmpty()) {
                            t.data!!.userInfo!!.figureUrl = oldUserInfo.figureUrl
                        }
                    }
                    AppUtils.saveLoginRespData(t.data!!)

                    // The ResultCallback is wrapped in ResultAdapterCallback for the config
                    // request, so the caller's result comes after that call.
                    getAppConfig(ResultAdapterCallback(callback))
                } else {
                    // A server-side failure gives the caller only false; the message goes to the
                    // log.
                    callback.onResult(false)
                    AppLog.w("MKMP-API", "token登录失败：${t.msg}")
                }
            }

            override fun onError(t: Throwable) {
                callback.onResult(false)
                ErrorLogger.log(StringBuilder().append("token登录失败："),
                    t.message ?: t.javaClass.name, "MKMP-API")
            }
        })
    }

    override fun loginByWeiXin(data: TencentLoginReq, callback: RespDataCallback<LoginRespData>) {
        addLoginParams(data)
        postWithBody(loginByWeiXinPath(), data, LoginResp::class.java, wrapLoginCallback(callback))
    }

    override fun logout(callback: RespCallback?) {
        post(logoutPath(), GsonResponseConverter(Resp::class.java),
            LogoutCallback(callback, Resp::class.java))
    }

    override fun markMessageRead(id: Int, callback: RespCallback?) {
        // A single id becomes a one-element list for the list overload.
        markMessageRead(listOf(id), callback)
    }

    override fun markMessageRead(ids: List<Int>, callback: RespCallback?) {
        // The id list itself is the request body.
        postWithBody(markMessageReadPath(), ids, Resp::class.java,
            RespMessageCallback(callback, Resp::class.java))
    }

    override fun notifyAuditorInfo(username: String, callback: RespCallback?) {
        // geoAddress uses the geo city, then the IP city, then an empty string. Only null values
        // fall through.
        postWithBody(notifyAuditorInfoPath(), mapOf(*listOf(
            "username" to username,
            "geoAddress" to (AppUtils.getCurrentGeoCity() ?: AppUtils.getCurrentIpCity() ?: ""))
            .toTypedArray()), Resp::class.java, UserAuditCallback(callback, Resp::class.java))
    }

    override fun placeOrder(goodsId: Int, actualGoodsId: Boolean, num: Int, supportH5: Boolean,
                            forceH5: Boolean, useOriginPrice: Boolean, testOnly: Boolean,
                            callback: RespDataCallback<OrderData>) {
        postWithBody(placeOrderPath(), HashMap<String, Any?>().apply {
            put("goodsId", goodsId)
            put("actualGoodsId", actualGoodsId)
            put("num", num)
            // Wallet support flags are read from AppUtils when the order is placed, not passed in
            // by the caller.
            put("supportWx", AppUtils.supportWxPay())
            put("supportAli", AppUtils.supportAlipay())
            put("supportH5", supportH5)
            put("forceH5", forceH5)
            put("testOnly", testOnly)
            put("useOriginPrice", useOriginPrice)

            // The log call runs inside apply after every put, so it shows the complete body.
            AppLog.d("MKMP-API", "下单参数：" + gson().toJson(this))
        }, OrderResp::class.java, OrderSubmitCallback(callback, OrderResp::class.java))
    }

    override fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckData>) {
        postWithBody(preLoginCheckPath(), buildPreLoginParams(username),
            PreLoginCheckResp::class.java, PreLoginCheckCallback(callback, PreLoginCheckResp::class.java))
    }

    override fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp>) {
        HashMap<String, Any?>().put("type", type)
        postWithBody(queryBaiduCloudAppInfoPath(), mapOf("type" to type),
            BaiduCloudAppResp::class.java,
            BaiduCloudAppCallback(callback, BaiduCloudAppResp::class.java))
    }

    override fun queryOrder(orderIdOrTradeNo: String, callback: RespDataCallback<OrderInfo>) {
        postWithBody(queryOrderInfoPath(), HashMap<String, Any?>().apply {
            // Either an order id or a trade number is sent under the same oidtno key.
            put("oidtno", orderIdOrTradeNo)
        }, OrderInfoResp::class.java, OrderInfoCallback(callback, OrderInfoResp::class.java))
    }

    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        postWithBody(queryOrderStatusPath(), HashMap<String, Any?>().apply {
            put("orderId", orderId)
        }, StringResp::class.java, StringRespCallback(callback, StringResp::class.java))
    }

    override fun queryTriedTimes(type: Int, callback: RespDataCallback<Int>) {
        postWithBody(queryTriedTimesPath(), mapOf("type" to type), IntResp::class.java,
            IntRespCallback(callback, IntResp::class.java))
    }

    override fun queryUserConsumables(goodsId: Int, callback: RespDataCallback<UserConsumables>) {
        postWithBody(queryUserConsumablesPath(), mapOf("goodsId" to goodsId),
            UserConsumablesResp::class.java,
            UserConsumablesCallback(callback, UserConsumablesResp::class.java))
    }

    override fun refund(orderIdOrTradeNo: String, amount: Float, callback: RespCallback) {
        postWithBody(refundPath(), HashMap<String, Any?>().apply {
            put("oidtno", orderIdOrTradeNo)
            // Example: 12.34f is sent as the string "12.3". Locale.ENGLISH keeps a dot as the
            // decimal separator whatever the device locale is.
            put("amount", String.format(Locale.ENGLISH, "%.1f", amount))
        }, Resp::class.java, SimpleRespCallback(callback, Resp::class.java))
    }

    override fun resetPasswordByCode(username: String, password: String, code: String,
                                     callback: RespCallback) {
        postWithBody(resetPasswordByCodePath(), HashMap<String, Any?>().apply {
            put("username", username)
            put("code", code)
            // Only the new password is hashed; the username and code are sent as given.
            put("password", EncryptUtils.getMD5Code(password))
        }, Resp::class.java, PasswordResetCallback(callback, Resp::class.java))
    }

    override fun submitFeedback(content: String, callback: RespDataCallback<FeedbackResp.Data>) {
        postWithBody(feedbackPath(), HashMap<String, Any?>().apply {
            put("content", content)
        }, FeedbackResp::class.java, FeedbackCallback(callback, FeedbackResp::class.java))
    }

    override fun updateUserInfo(info: UserInfo, callback: RespDataCallback<UserInfo>) {
        postWithBody(updateUserInfoPath(), info, UserInfoResp::class.java,
            object : NetCallback<UserInfoResp>(UserInfoResp::class.java) {
                override fun onRawResponse(response: Response<ResponseBody>) {
                    callback.onOriginResponse(response)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "更新失败", null)
                }

                override fun onSuccess(t: UserInfoResp) {
                    // Stored login data changes only when data came back. The callback runs either
                    // way, with the server's own success flag.
                    if (t.data != null) {
                        // The updated username is reported only while the auditor flag is set and
                        // the name is non-empty.
                        if (isAuditorLoggedIn() && !t.data?.username.isNullOrEmpty()) {
                            notifyAuditorInfo(t.data!!.username!!, null)
                        }

                        val loginRespData = AppUtils.getLoginRespData()
                        // Only userInfo is replaced; the other fields of the stored login data are
                        // kept as they were.
                        loginRespData?.userInfo = t.data
                        AppUtils.saveLoginRespData(loginRespData!!)
                    }
                    callback.onResponse(t.isSuccessful, t.code, t.msg, t.data)
                }
            })
    }

    private fun addLoginParams(data: TencentLoginReq) {
        // Mutates the request object in place. address stays unchanged when no source has text,
        // while isCharge is always overwritten.
        resolveAddress()?.let {
            data.address = it
        }
        data.isCharge = AppUtils.isCharge()
    }

    /**
     * Builds the same address, isExactAddress and geoIp fields as getAppConfig, with the same
     * null-only fallback, but adds username and no Wi-Fi state.
     */
    private fun buildPreLoginParams(username: String): HashMap<String, Any?> =
        HashMap<String, Any?>().apply {
            val hasExactAddress: Boolean
            val address: String
            if (!AppUtils.getCurrentAddress().isNullOrEmpty()) {
                hasExactAddress = true
                address = AppUtils.getCurrentAddress()!!
            } else {
                hasExactAddress = false
                address = AppUtils.getCurrentGeoCity() ?: AppUtils.getCurrentIpCity() ?: ""
            }
            put("address", address)
            put("isExactAddress", hasExactAddress)
            if (!AppUtils.getCurrentIpCity().isNullOrEmpty()) {
                put("geoIp", AppUtils.getCurrentIpCity()!!)
            }
            put("username", username)
        }

    /**
     * Each source must be non-empty to win, so empty strings fall through. Example: address "" and
     * geo city "A" give "A"; if all three are empty or null the result is null.
     */
    private fun resolveAddress(): String? =
        if (!AppUtils.getCurrentAddress().isNullOrEmpty()) {
            AppUtils.getCurrentAddress()!!
        } else if (!AppUtils.getCurrentGeoCity().isNullOrEmpty()) {
            AppUtils.getCurrentGeoCity()!!
        } else if (!AppUtils.getCurrentIpCity().isNullOrEmpty()) {
            AppUtils.getCurrentIpCity()!!
        } else {
            null
        }

    /**
     * Shared by the QQ and WeiXin logins, which differ only in path.
     */
    private fun wrapLoginCallback(callback: RespDataCallback<LoginRespData>): NetCallback<LoginResp> =
        object : NetCallback<LoginResp>(LoginResp::class.java) {
            override fun onRawResponse(response: Response<ResponseBody>) {
                callback.onOriginResponse(response)
            }

            override fun onError(t: Throwable) {
                ErrorLogger.log(StringBuilder().append("登录失败："),
                    t.message ?: t.javaClass.name, "MKMP-API")
                callback.onResponse(false, -1, "登录失败", null)
            }

            override fun onSuccess(t: LoginResp) {
                if (t.isSuccessful && t.data != null) {
                    AppLog.d("MKMP-API", "登录成功：$t")
                    AppUtils.saveLoginRespData(t.data!!)
                    // A non-empty avatar URL is saved separately, keyed by the user id.
                    if (!t.data!!.userInfo?.figureUrl.isNullOrEmpty()) {
                        AppUtils.saveFigureUrl(t.data!!.userInfo!!.id!!,
                            t.data!!.userInfo!!.figureUrl!!)
                    }

                    // Unlike loginByPassword, the username is taken from the response and reported
                    // only when it is non-empty.
                    if (isAuditorLoggedIn()) {
                        if (!t.data!!.userInfo?.username.isNullOrEmpty()) {
                            notifyAuditorInfo(t.data!!.userInfo!!.username!!, null)
                        }
                    } else if (t.data?.isFreeUser == true) {
                        MKMP.getInstance().getMMKV().encode("isAuditorMobileDev", true)
                    }

                    // The config request runs after storing and after the auditor step, and
                    // LoginDataCallback receives both the caller and this response.
                    getAppConfig(LoginDataCallback(callback, t))
                } else {
                    callback.onResponse(false, t.code, t.msg, null)
                }
            }
        }
}
