package galbedex.lib.net.callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Gets every raw HTTP response of the request before its outcome; by default it is logged.
 */
interface BaseRespCallback {
    fun onOriginResponse(response: Response<ResponseBody>) {
        CallbackHelper.onOriginResponse(this, response)
    }
}
