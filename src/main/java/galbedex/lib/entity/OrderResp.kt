package galbedex.lib.entity

/**
 * The placed order reply.
 */
class OrderResp : Resp() {
    var data: OrderData? = null
}
