/*
 * Deserializes an OkHttp response body into the target class with the Gson obtained from MKMP, and
 * reports a null body or any failure as ConvertException.
 */
package app.net

import com.github.jalvovia.exception.ConvertException
import galbedex.lib.MKMP
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Converts a response body to [T] with the shared Gson instance.
 */
class GsonResponseConverter<T>(private val targetType: Class<T>) : Converter<ResponseBody, T> {
    @Throws(ConvertException::class)
    override fun convert(value: ResponseBody?): T? {
        if (null == value) {
            throw ConvertException("ResponseBody is null")
        }
        // string() reads the whole body into memory; any failure here, including I/O, is rewrapped
        // with its cause kept.
        try {
            return MKMP.getInstance().api().gson().fromJson(value.string(), targetType)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }

}
