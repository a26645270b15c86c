/*
 * Declares generic HTTP helpers for GET, POST and DELETE against a relative path. Each takes a
 * Retrofit Converter that turns the ResponseBody into T and hands the outcome to a
 * ResponseCallback instead of returning it. Overloads differ in how data is sent: a JSON string
 * body, a form map, a query map, or nothing.
 */
package galbedex.lib.net

import callbacks.ResponseCallback
import okhttp3.ResponseBody
import retrofit2.Converter

interface BaseApi {

    fun toGetParams(params: Map<String, Any>): String

    fun <T> postJsonBody(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )

    fun <T> postForm(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )

    fun <T> get(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )

    fun <T> get(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )

    fun <T> post(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )

    /**
     * DELETE accepts a string body, a parameter map, or neither, matching the spread of GET and
     * POST variants.
     */
    fun <T> delete(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )

    fun <T> delete(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )

    fun <T> delete(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>,
    )
}
