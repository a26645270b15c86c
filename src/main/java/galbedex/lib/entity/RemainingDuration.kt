package galbedex.lib.entity

/**
 * The call time left, in seconds.
 */
class RemainingDuration {
    var seconds: Int? = null
}
