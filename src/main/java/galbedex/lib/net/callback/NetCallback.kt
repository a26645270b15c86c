/*
 * Turns raw Retrofit responses into typed onSuccess or onError calls for subclasses. onResponse
 * stores the response, then takes either the converted success body or, for a failed status, the
 * error body parsed through a Gson converter for cls. dispatchResult then checks Resp bodies for
 * expired or invalid tokens before delivering them. onRawResponse runs last on every path.
 */
package galbedex.lib.net.callback

import callbacks.ResponseCallback
import com.github.commons.util.AppLog
import galbedex.lib.MKMP
import galbedex.lib.entity.Resp
import galbedex.lib.utils.AppUtils
import app.net.GsonResponseConverter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * cls is only used to parse error bodies; when it is String, the raw error text is passed through
 * unparsed.
 */
abstract class NetCallback<T>(private val cls: Class<T>) : ResponseCallback<T> {
    private var response: Response<ResponseBody>? = null

    private fun dispatchResult(body: T) {
        if (body is Resp) {
            val loginRespData = body

            // An expired token posts a relogin event, reports an error and clears the stored login
            // data; onSuccess is never called.
            if (loginRespData.isTokenExpired()) {
                AppLog.d("NetCallback", "token过期了")
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                onError(Throwable("Token已过期"))
                AppUtils.clearLoginRespData()
            } else if (loginRespData.isTokenInvalid()) {
                // For an invalid token the outcome is decided in this callback, so onSuccess or
                // onError may run after onResponse has returned.
                MKMP.getInstance().api().checkTokenExpires(false, object : ResultCallback {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            this@NetCallback.onSuccess(body)
                        } else {
                            EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                            this@NetCallback.onError(Throwable("无效的Token"))
                            AppUtils.clearLoginRespData()
                        }
                    }
                })
            } else {
                onSuccess(body)
            }
        } else {
            // For non-Resp bodies, an exception thrown by the subclass's onSuccess is passed to
            // onError instead.
            try {
                onSuccess(body)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    fun getResponse(): Response<ResponseBody>? {
        return response
    }

    open fun onRawResponse(response: Response<ResponseBody>) {
    }

    abstract fun onSuccess(resp: T)

    fun setResponse(response: Response<ResponseBody>?) {
        this.response = response
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: T?,
        errorBody: ResponseBody?
    ) {
        this.response = response
        if (response.isSuccessful) {
            if (successBody != null) {
                dispatchResult(successBody)
            } else {
                // A successful status with a null body means the body could not be converted.
                val exception = Throwable("响应数据转换错误")
                onError(exception)
            }
        } else if (errorBody != null) {
            // A failed HTTP response may still carry a body that can be parsed
            try {
                if (cls == String::class.java) {
                    // The cast holds because cls is String; this text skips the token checks in
                    // dispatchResult.
                    onSuccess(errorBody.string() as T)
                } else {
                    val body = GsonResponseConverter<T>(cls).convert(errorBody)
                    if (body != null) {
                        dispatchResult(body)
                    } else {
                        onError(Throwable("响应数据转换错误"))
                    }
                }
            } catch (e: Exception) {
                onError(e)
            }
        } else {
            val exception =
                Exception("未知错误，http status = " + response.code())
            onError(exception)
        }
        // Called after the typed callback on every branch, including error branches.
        onRawResponse(response)
    }
}
