package galbedex.lib.entity

/**
 * One page of a list.
 */
class MyPage<T> {
    var records: List<T>? = null
    var total: Int? = null
    var current: Int? = null
    var size: Int? = null
}
