/*
 * Receives WeChat's result intents. On creation or on a new intent it resolves an app id, creates
 * an IWXAPI and passes it the intent, and the API then calls onReq or onResp. onResp posts the
 * result on the default EventBus and closes the activity.
 */
package com.github.dormedor

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.github.dormedor.entity.WXAuthResult
import com.github.dormedor.entity.WXPayResult
import com.github.commons.util.AppLog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus

/**
 * <p>支付或授权对外透明的 activity</p>
 */
abstract class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null

    /**
     * A null or empty value falls back to the wxAppId from AppUtils' app config.
     */
    abstract val appId: String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = if (!appId.isNullOrEmpty()) {
            appId
        } else {
            AppUtils.getAppConfig()?.wxAppId
        }
        // With no id, wxApi stays null, so onNewIntent also skips handling and the activity is not
        // finished here.
        if (id.isNullOrEmpty()) return
        val api = WXAPIFactory.createWXAPI(this, id)
        wxApi = api
        //处理intent传过来的数据，在handleIntent中会执行IWXAPIEventHandler接口的onReq、onResp函数
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        // 处理intent传过来的数据，在handleIntent中会执行IWXAPIEventHandler接口的onReq、onResp函数
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it and not the one from
        // creation.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    // 微信发送的请求将回调到 onReq 方法
    override fun onReq(req: BaseReq?) {
        AppLog.d("BaseWXEntryActivity", "onPayReq, errCode = ${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        AppLog.d(
            "BaseWXEntryActivity",
            "onResp, errCode = ${resp?.errCode}，errMsg = ${resp?.errStr}，openId = ${resp?.openId}，transaction = ${resp?.transaction}"
        )
        if (resp != null) {
            // 类型 5 为支付结果，其余按授权结果处理
            if (resp.type == 5) {
                // Only the error code is posted for payments, while auth results carry the whole
                // response.
                EventBus.getDefault().post(WXPayResult(resp.errCode))
            } else {
                EventBus.getDefault().post(WXAuthResult(resp))
            }
        }
        // Runs even for a null response, so each delivered result closes the activity.
        finish()
    }
}
