package galbedex.lib.entity

/**
 * The order info reply.
 */
class OrderInfoResp : Resp() {
    var data: OrderInfo? = null
}
