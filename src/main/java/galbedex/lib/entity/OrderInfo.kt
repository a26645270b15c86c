package galbedex.lib.entity

import java.util.Date

/**
 * An order as the user sees it.
 */
class OrderInfo {
    var id: String? = null
    var tradeNo: String? = null
    var goodsName: String? = null
    var amount: Float? = null
    var tradeStatus: String? = null
    var createTime: Date? = null
    var paymentTime: Date? = null
}
