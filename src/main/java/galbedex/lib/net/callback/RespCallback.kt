/*
 * Reports a result as a success flag, code and message, without data.
 */
package galbedex.lib.net.callback

interface RespCallback : BaseRespCallback {

    fun onResponse(success: Boolean, code: Int, msg: String)
}
