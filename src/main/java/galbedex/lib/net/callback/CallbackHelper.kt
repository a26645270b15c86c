package galbedex.lib.net.callback

import com.github.commons.util.AppLog
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * What the callbacks do with a raw response when they don't take it themselves.
 */
object CallbackHelper {
    @JvmStatic
    fun onOriginResponse(callback: BaseRespCallback, response: Response<ResponseBody>) {
        val request = response.raw().request()
        AppLog.d("MKMP-API", "${callback.javaClass.simpleName}: ${request.method()} ${request.url()} -> ${response.code()}")
    }
}
