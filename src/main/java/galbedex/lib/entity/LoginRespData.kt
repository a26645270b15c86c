package galbedex.lib.entity

/**
 * A logged-in user: the token and the user's info.
 */
class LoginRespData {
    var token: String? = null
    var userInfo: UserInfo? = null
    var isFreeUser: Boolean? = null
}
