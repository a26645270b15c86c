package galbedex.lib.entity

/**
 * The pre-login check reply.
 */
class PreLoginCheckResp : Resp() {
    var data: PreLoginCheckData? = null
}
