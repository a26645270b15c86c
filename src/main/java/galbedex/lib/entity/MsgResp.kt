package galbedex.lib.entity

/**
 * One page of messages.
 */
class MsgResp : Resp() {
    var data: MyPage<Msg>? = null
}
