package galbedex.lib.entity

/**
 * The WeChat access token reply.
 */
class WXAccessTokenResp : Resp() {
    var data: WXAccessToken? = null
}
