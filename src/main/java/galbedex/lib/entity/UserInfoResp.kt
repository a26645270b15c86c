package galbedex.lib.entity

/**
 * The user info reply.
 */
class UserInfoResp : Resp() {
    var data: UserInfo? = null
}
