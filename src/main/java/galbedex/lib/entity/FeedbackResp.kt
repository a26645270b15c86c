package galbedex.lib.entity

/**
 * The feedback reply: the server may grant a refund with it.
 */
class FeedbackResp : Resp() {
    var data: Data? = null

    class Data {
        var canRefund: Boolean? = null
    }
}
