package galbedex.lib.entity

import com.google.gson.annotations.SerializedName

/**
 * WeChat's answer to an auth code.
 */
class WXAccessToken {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("openid")
    var openId: String? = null

    @SerializedName("unionid")
    var unionId: String? = null
}
