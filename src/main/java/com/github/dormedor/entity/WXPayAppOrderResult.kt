package com.github.dormedor.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's WeChat pay order: what the app hands to WeChat in a PayReq.
 */
class WXPayAppOrderResult {
    @SerializedName("appid")
    var appId: String = ""

    @SerializedName("partnerid")
    var partnerId: String? = null

    @SerializedName("prepayid")
    var prepayId: String? = null

    @SerializedName("package")
    var packageValue: String? = null

    @SerializedName("noncestr")
    var nonceStr: String? = null

    @SerializedName("timestamp")
    var timeStamp: String? = null

    @SerializedName("sign")
    var sign: String? = null
}
