package galbedex.lib.entity

/**
 * The login reply.
 */
class LoginResp : Resp() {
    var data: LoginRespData? = null
}
