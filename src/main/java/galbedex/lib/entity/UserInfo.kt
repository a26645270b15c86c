package galbedex.lib.entity

/**
 * A user's account.
 */
class UserInfo {
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
    var vip: Boolean? = null
    var canRefund: Boolean? = null
}
