package galbedex.lib.entity

/**
 * A WeChat or QQ login: the open platform's ids and the profile.
 */
class TencentLoginReq {
    var clientId: String? = null
    var openId: String? = null
    var unionId: String? = null
    var city: String? = null
    var province: String? = null
    var figureUrl: String? = null
    var nickname: String? = null
    var sex: Int? = null
    var address: String? = null
    var isCharge: Boolean = false
}
