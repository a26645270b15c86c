package galbedex.lib.entity

/**
 * A reply whose data is text (an order status, or the cipher text of an encrypted reply).
 */
class StringResp : Resp() {
    var data: String? = null
}
