package galbedex.lib.net.callback

/**
 * Reports only whether the request succeeded.
 */
interface ResultCallback : BaseRespCallback {
    fun onResult(success: Boolean)
}
