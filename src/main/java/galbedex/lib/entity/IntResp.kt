package galbedex.lib.entity

/**
 * A reply whose data is a number.
 */
class IntResp : Resp() {
    var data: Int? = null
}
