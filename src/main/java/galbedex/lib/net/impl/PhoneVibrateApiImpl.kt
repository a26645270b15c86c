/*
 * Sends four vibration-control POST requests through postWithBody from BaseApiImpl and turns each
 * result into calls on the caller's optional RespCallback. Each request builds its own anonymous
 * NetCallback<Resp>. That callback hands the raw Retrofit response to onOriginResponse and reports
 * either the parsed Resp fields or an error through onResponse. Only startVibrate sends a body;
 * the other three pass null.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.PhoneVibrateApi
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

class PhoneVibrateApiImpl(api: ApiImpl) : BaseApiImpl(api), PhoneVibrateApi {
    /**
     * Because callback is nullable and every use goes through ?., a null callback still sends the
     * request, and the outcome is simply dropped.
     */
    override fun notifyVibrateRunning(callback: RespCallback?) {
        postWithBody(notifyVibrateRunningPath(), null, Resp::class.java, object : NetCallback<Resp>(Resp::class.java) {
            override fun onRawResponse(resp: Response<ResponseBody>) {
                callback?.onOriginResponse(resp)
            }

            override fun onSuccess(model: Resp) {
                // The success flag comes from the Resp body's isSuccessful, not from the HTTP
                // status. A server-side rejection therefore arrives here as false, with the
                // server's own code and msg.
                callback?.onResponse(model.isSuccessful, model.code, model.msg)
            }

            override fun onError(t: Throwable) {
                // Any error NetCallback reports is mapped to code -1. When the throwable has no
                // message, its class name (for example java.net.SocketTimeoutException) is used,
                // so the message passed on is never null.
                callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
            }
        })
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        postWithBody(notifyVibrateStoppedPath(), null, Resp::class.java, object : NetCallback<Resp>(Resp::class.java) {
            override fun onRawResponse(resp: Response<ResponseBody>) {
                callback?.onOriginResponse(resp)
            }

            override fun onSuccess(model: Resp) {
                callback?.onResponse(model.isSuccessful, model.code, model.msg)
            }

            override fun onError(t: Throwable) {
                callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
            }
        })
    }

    /**
     * mode and level go into a map keyed "mode" and "level". No range check happens here, so a
     * call with mode 1 and level 3 sends exactly those numbers.
     */
    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        postWithBody(
            startVibratePath(),
            mapOf("mode" to mode, "level" to level),
            Resp::class.java,
            object : NetCallback<Resp>(Resp::class.java) {
                override fun onRawResponse(resp: Response<ResponseBody>) {
                    callback?.onOriginResponse(resp)
                }

                override fun onSuccess(model: Resp) {
                    callback?.onResponse(model.isSuccessful, model.code, model.msg)
                }

                override fun onError(t: Throwable) {
                    callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
                }
            })
    }

    /**
     * Like the two notify methods, this request carries a null body, and its result handling is
     * identical to theirs.
     */
    override fun stopVibrate(callback: RespCallback?) {
        postWithBody(stopVibratePath(), null, Resp::class.java, object : NetCallback<Resp>(Resp::class.java) {
            override fun onRawResponse(resp: Response<ResponseBody>) {
                callback?.onOriginResponse(resp)
            }

            override fun onSuccess(model: Resp) {
                callback?.onResponse(model.isSuccessful, model.code, model.msg)
            }

            override fun onError(t: Throwable) {
                callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
            }
        })
    }
}
