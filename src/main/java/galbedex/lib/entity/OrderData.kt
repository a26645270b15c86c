package galbedex.lib.entity

/**
 * A placed order and how to pay it.
 */
class OrderData {
    var orderId: String? = null
    var paymentBody: String? = null
    var payMethod: Int? = null
    var h5Pay: Boolean? = null
    var wapUrl: String? = null
}
