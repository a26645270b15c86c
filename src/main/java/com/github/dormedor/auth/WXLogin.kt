/*
 * Runs a WeChat sign-in. login sends an authorization request to the installed WeChat app and then
 * waits on EventBus for a WXAuthResult. onAuthResult checks that the returned state matches the
 * one made for the request and exchanges the code for a WXAccessToken through MKMP.
 * requestUserInfo then downloads the profile and gives a filled TencentLoginReq to the callback on
 * mainHandler. The state field is shared by login and onAuthResult, so a later login replaces it.
 * Failures go through onError, except code -4, which goes to onCancel.
 */
package com.github.dormedor.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.github.dormedor.BaseWXEntryActivity
import com.github.dormedor.entity.WXAuthResult
import com.github.commons.util.AppLog
import com.github.jalvovia.RequestConfig
import com.github.jalvovia.HttpClient
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID
import json.StringResponseBodyConverter
import callbacks.ResponseCallback
import galbedex.lib.MKMP
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.entity.WXAccessToken
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response

class WXLogin(context: Context, private val appId: String) :
    AbstractLogin<LoginCallback.TencentLoginCallback>(context) {
    /**
     * Random token of the latest request. onAuthResult accepts a successful reply only when its
     * state equals this value. It stays empty until login runs.
     */
    private var state: String = ""
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, appId)

    init {
        // Registers the app id with WeChat once for each instance, before login can send any
        // request.
        wxApi.registerApp(appId)
    }

    override fun loginType(): String {
        return "weixin"
    }

    override fun login(activity: Activity, callback: LoginCallback.TencentLoginCallback) {
        super.login(activity, callback)
        if (wxApi.isWXAppInstalled) {
            //使用自定义的随机数，避免恶意第三方程序获取授权
            state = UUID.randomUUID().toString()
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = state
            try {
                // Checks whether the host app declares its own WXEntryActivity in the package
                // WeChat expects. Any Throwable, such as ClassNotFoundException, means it does
                // not.
                Class.forName("${activity.packageName}.wxapi.WXEntryActivity")
            } catch (t: Throwable) {
                AppLog.log(
                    "WeiXinLogin",
                    "未配置${activity.packageName}.wxapi.WXEntryActivity，使用${BaseWXEntryActivity::class.java.name}"
                )
                val options = SendAuth.Options()
                options.callbackFlags = 0
                // Sends WeChat's reply to BaseWXEntryActivity, because the host class is missing.
                options.callbackClassName = BaseWXEntryActivity::class.java.name
                req.options = options
            }
            if (wxApi.sendReq(req)) {
                // Registration happens only after sendReq succeeds. The isRegistered check stops a
                // repeated login from registering twice, which EventBus rejects with an exception.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
                return
            }
            // sendReq returned false, so no result event will arrive.
            onError(-1, "拉起微信授权失败")
        } else {
            onError(-1, "微信未安装")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //因为微信是返回结果给微信回调Activity，不存在onActivityResult
    }

    @Subscribe
    fun onAuthResult(result: WXAuthResult) {
        //只获取一次事件
        EventBus.getDefault().unregister(this)
        when (result.resp.errCode) {
            -5 -> {
                //不支持错误 微信的版本不支持
                onError(result.resp.errCode, "您的版本不支持微信登录")
            }
            -4 -> {
                //[非法]拒绝授权
                onCancel()
            }
            -2 -> {
                //用户取消
                onError(result.resp.errCode, "授权被用户取消")
            }
            0 -> {
                //用户同意
                val response = result.resp as SendAuth.Resp
                // A mismatch is reported as tampering. This includes a reply to an earlier request
                // whose state has since been replaced.
                if (state == response.state) {
                    val code: String? = response.code
                    if (!code.isNullOrEmpty()) {
                        // Trades the one-time code for a token. Only a non-null data decides the
                        // branch; the success flag is not checked.
                        MKMP.getInstance().api().getWeiXinAccessToken(code, object : RespDataCallback<WXAccessToken> {
                            override fun onResponse(
                                success: Boolean,
                                code: Int,
                                msg: String,
                                data: WXAccessToken?
                            ) {
                                if (data != null) {
                                    requestUserInfo(data)
                                } else {
                                    onError(-1, "登录失败：AccessToken获取失败，${msg}")
                                }
                            }
                        })
                    } else {
                        onError(-1, "登录失败：随机码获取失败")
                    }
                } else {
                    onError(-1, "授权被篡改")
                }
            }
            else -> {
                //-3 发送失败
                //-1 错误
                onError(result.resp.errCode, "登录失败")
            }
        }
    }

    private fun requestUserInfo(token: WXAccessToken) {
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=${token.accessToken}&openid=${token.openId}"
        val config = RequestConfig()
        // Limits the profile request to five seconds.
        config.timeoutSeconds = 5
        val request = HttpClient.newRequest()
        request.url(url).converter(StringResponseBodyConverter()).configuration(config).enqueue(object :ResponseCallback<String>{
            override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
                // Needs both an HTTP success and a non-empty body. Otherwise response.message()
                // goes into the error text.
                if (response.isSuccessful && !successBody.isNullOrEmpty()) {
                    val json = JsonParser.parseString(successBody).asJsonObject
                    val req = TencentLoginReq()
                    req.clientId = appId
                    req.openId = token.openId
                    // Uses the unionId from the token exchange when it is present, else the
                    // profile's unionid. Missing JSON fields leave the request's fields null.
                    req.unionId = if (token.unionId.isNullOrEmpty()) json.get("unionid")?.asString else token.unionId
                    req.city = json.get("city")?.asString
                    req.province = json.get("province")?.asString
                    req.figureUrl = json.get("headimgurl")?.asString
                    req.nickname = json.get("nickname")?.asString
                    req.sex = json.get("sex")?.asInt
                    // Nothing is delivered if callback is null. Otherwise onSuccess runs on
                    // mainHandler's thread.
                    callback?.apply {
                        mainHandler.post {
                            onSuccess(req)
                        }
                    }
                } else {
                    onError(-1, "登录失败：${response.message()}")
                }
            }

            override fun onError(t: Throwable) {
                // Reports a fixed message and does not pass on the Throwable.
                onError(-1, "用户信息获取失败")
            }

        })
    }

    override fun destroy() {
        super.destroy()
        // Drops the subscription in case destroy runs before any result arrives.
        EventBus.getDefault().unregister(this)
    }
}
