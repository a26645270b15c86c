/*
 * Builds and sends HTTP requests for the app's backend through the RequestBuilder library,
 * attaching a common header set and, when asked, AES-encrypting JSON bodies. Every request method
 * first calls createConfig for timeout and headers, joins baseUrl with a path, then hands a
 * converter and callback to RequestBuilder. The typed helpers getWithCallback, postWithBody and
 * deleteWithBody fetch the body as a string and route it through wrapCallback, which decrypts it
 * when the response is marked encrypted and parses it with the shared Gson. Header names, base
 * URLs, endpoint paths and the request signature all come from native functions, so the native
 * library must be loaded before any request is built.
 */
package galbedex.lib.net.impl

import android.content.Context
import android.os.Build
import callbacks.ResponseCallback
import com.github.commons.util.HashUtil
import com.github.jalvovia.RequestBuilder
import com.github.jalvovia.RequestConfig
import com.google.gson.Gson
import java.net.URLEncoder
import json.StringResponseBodyConverter
import galbedex.lib.MKMP
import galbedex.lib.entity.StringResp
import galbedex.lib.net.BaseApi
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.SecretUtil
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

@Suppress("KotlinJniMissingFunction", "PrivatePropertyName", "unused")
open class BaseApiImpl(protected val api: ApiImpl) : BaseApi {

    /**
     * Loading the native library in the companion's init ties it to initialization of the class,
     * which runs before any instance method can be called, so every external function below can be
     * resolved when first used.
     */
    companion object {
        init {
            System.loadLibrary("api-lib")
        }

        /**
         * The same header name is read from outgoing request headers in encryptBody and from
         * response headers in wrapCallback, and its value salts the AES key on both sides, so each
         * encrypted body must travel with the timestamp used to encrypt it.
         */
        private const val TIMESTAMP_HEADER = "SSpl-Timestamp"

    }

    /**
     * Native code writes signature entries into the given map; createConfig calls it on a fresh
     * map before adding any other header, so a later put with the same name would replace what it
     * wrote.
     */
    private external fun fillHeaderSign(headers: HashMap<String, String>)


    /**
     * Adapts a typed callback into a string callback: the response is fetched as raw text, and the
     * target class is applied only once the response headers show whether that text is encrypted.
     * Errors and raw responses are passed through unchanged.
     */
    private fun <T> wrapCallback(
        cls: Class<T>,
        callback: NetCallback<T>
    ): NetCallback<String> {
        return object : NetCallback<String>(String::class.java) {
            override fun onSuccess(result: String) {
                // The header is compared with the exact string "true"; a missing header, a null
                // response or any other value takes the plain JSON branch.
                val body = if (getResponse()?.headers()?.get("Encrypted") == "true") {
                    // An encrypted response is a StringResp envelope whose data field holds the
                    // ciphertext; data must be non-null here, and the key is rebuilt from this
                    // response's timestamp header, not the request's.
                    val resp = gson().fromJson(result, StringResp::class.java)
                    decryptBody(cls, resp.data!!, getResponse()?.headers()?.get(TIMESTAMP_HEADER))
                } else {
                    gson().fromJson(result, cls)
                }
                callback.onSuccess(body)
            }

            override fun onError(throwable: Throwable) {
                callback.onError(throwable)
            }

            override fun onRawResponse(response: Response<ResponseBody>) {
                callback.onRawResponse(response)
            }
        }
    }

    /**
     * Marks the request as encrypted before anything can fail, then derives key and IV from the
     * package name and the timestamp already present in the config's headers. Any exception during
     * JSON serialization or encryption is swallowed and reported as null, which the callers turn
     * into an onError.
     */
    private fun encryptBody(config: RequestConfig, originBody: Any?): String? {
        config.headers["Encrypted"] = "true"
        val timestamp = config.headers[TIMESTAMP_HEADER]
        // AES key: characters 7..22 of md5(packageName + timestamp); IV: the key reversed
        val md5AndSalt = HashUtil.md5(AppUtils.packageName + timestamp)
        // The 16 characters at indices 7 through 22 form the key, so the hash string must be at
        // least 23 characters long or substring throws.
        val aesKey = md5AndSalt.substring(7, 23)
        val aesIv = StringBuilder(aesKey)
        aesIv.reverse()
        try {
            return SecretUtil.aesEncrypt(gson().toJson(originBody), aesKey, aesIv.toString())
        } catch (_: Throwable) {
            return null
        }
    }

    /**
     * Mirrors encryptBody's key derivation, so a body encrypted with a given package name and
     * timestamp only decrypts with that same pair; a null timestamp enters the hash as the text
     * "null". Unlike encryptBody it catches nothing, so a failed decryption or parse propagates to
     * whoever calls onSuccess.
     */
    protected fun <T> decryptBody(
        clazz: Class<T>,
        body: String,
        timestamp: String?
    ): T {
        val md5AndSalt = HashUtil.md5(AppUtils.packageName + timestamp)
        val aesKey = md5AndSalt.substring(7, 23)
        val aesIv = StringBuilder(aesKey)
        aesIv.reverse()
        val bodyStr = SecretUtil.aesDecrypt(body, aesKey, aesIv.toString())
        return gson().fromJson(bodyStr, clazz)
    }

    /**
     * Every serialization in this class goes through the ApiImpl instance's Gson, so its
     * configuration applies to both request bodies and responses.
     */
    fun gson(): Gson {
        return api.getGson()
    }

    /**
     * Query parameters are appended to the URL by toGetParams; an empty map still adds a lone "?".
     */
    override fun <T> get(
        path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {

        val requestConfig = createConfig()

        val url = baseUrl + path + toGetParams(params)

        RequestBuilder.get().config(requestConfig).url(url)
            .converter(converter)
            .execute(callback)
    }

    /**
     * Same as the parameterized GET except the path is used as given, so any query string must
     * already be part of it.
     */
    override fun <T> get(
        path: String, converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {

        val requestConfig = createConfig()

        val url = baseUrl + path

        RequestBuilder.get().config(requestConfig).url(url)
            .converter(converter)
            .execute(callback)
    }

    /**
     * Typed GET: the response is fetched as a string and parsed into cls by wrapCallback, after
     * decryption when the response is marked encrypted.
     */
    protected fun <T> getWithCallback(
        path: String, cls: Class<T>,
        callback: NetCallback<T>
    ) {
        get(path, StringResponseBodyConverter(), wrapCallback(cls, callback))
    }

    override fun <T> post(
        path: String, converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {

        val requestConfig = createConfig()

        val url = baseUrl + path

        RequestBuilder.post().config(requestConfig).url(url)
            .converter(converter)
            .execute(callback)
    }

    /**
     * Parameters go to RequestBuilder's params instead of being joined into the URL, so their
     * encoding in the request is left to that library.
     */
    override fun <T> postForm(
        path: String, params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {

        val requestConfig = createConfig()

        val url = baseUrl + path

        RequestBuilder.post().params(params).config(requestConfig).url(url)
            .converter(converter)
            .execute(callback)
    }

    /**
     * The body string is sent as given, and no Encrypted header is set here, unlike postWithBody.
     */
    override fun <T> postJsonBody(
        path: String, body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {

        val requestConfig = createConfig()

        val url = baseUrl + path

        RequestBuilder.post().config(requestConfig).url(url)
            .converter(converter)
            .body(body)
            .execute(callback)
    }

    /**
     * Serializes originBody to JSON, encrypting it when ApiImpl reports request encryption, and
     * posts it; the response still goes through wrapCallback, so its decryption depends on the
     * response's own Encrypted header, not on how the request was sent.
     */
    protected fun <T> postWithBody(
        path: String,
        originBody: Any?,
        cls: Class<T>,
        callback: NetCallback<T>
    ) {
        val netCallback = wrapCallback(cls, callback)
        // A null body skips serialization entirely and uses the bodyless post, which carries no
        // Encrypted header.
        if (originBody == null) {
            post(path, StringResponseBodyConverter(), netCallback)
            return
        }
        val requestConfig = createConfig()
        val body: String? = if (api.getRequestEncryption()) {
            encryptBody(requestConfig, originBody)
        } else {
            // With a body present the request always states its mode, so the plain branch sets the
            // header explicitly to "false".
            requestConfig.headers["Encrypted"] = "false"
            gson().toJson(originBody)
        }
        // Null comes from encryptBody failing; the message reads roughly "request failed to start:
        // data encryption failed". The error goes straight to the caller's callback and no request
        // is sent.
        if (body.isNullOrEmpty()) {
            callback.onError(Throwable("请求发起失败：数据加密失败"))
            return
        }
        val url = baseUrl + path
        RequestBuilder.post().config(requestConfig).url(url)
            .converter(StringResponseBodyConverter())
            .body(body)
            .execute(netCallback)
    }

    /**
     * Bodyless DELETE built the same way as the bodyless POST.
     */
    override fun <T> delete(
        path: String, converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        val requestConfig = createConfig()
        val url = baseUrl + path
        RequestBuilder.delete().config(requestConfig).url(url)
            .converter(converter)
            .execute(callback)
    }

    /**
     * The body string is sent as given, with no Encrypted header.
     */
    override fun <T> delete(
        path: String, body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        val requestConfig = createConfig()
        val url = baseUrl + path
        RequestBuilder.delete().config(requestConfig).url(url)
            .converter(converter)
            .body(body)
            .execute(callback)
    }

    /**
     * As with postForm, the parameters are passed to RequestBuilder's params and not appended to
     * the URL.
     */
    override fun <T> delete(
        path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    ) {
        val requestConfig = createConfig()
        val url = baseUrl + path
        RequestBuilder.delete().params(params).config(requestConfig).url(url)
            .converter(converter)
            .execute(callback)
    }

    /**
     * Same flow as postWithBody, including the null-body shortcut and the encryption-failure
     * error, but with DELETE as the method.
     */
    protected fun <T> deleteWithBody(
        path: String,
        originBody: Any?,
        cls: Class<T>,
        callback: NetCallback<T>
    ) {
        val netCallback = wrapCallback(cls, callback)
        if (originBody == null) {
            delete(path, StringResponseBodyConverter(), netCallback)
            return
        }
        val requestConfig = createConfig()
        val body: String? = if (api.getRequestEncryption()) {
            encryptBody(requestConfig, originBody)
        } else {
            requestConfig.headers["Encrypted"] = "false"
            gson().toJson(originBody)
        }
        if (body.isNullOrEmpty()) {
            callback.onError(Throwable("请求发起失败：数据加密失败"))
            return
        }
        val url = baseUrl + path
        RequestBuilder.delete().config(requestConfig).url(url)
            .converter(StringResponseBodyConverter())
            .body(body)
            .execute(netCallback)
    }

    /**
     * Resolved again on every access: the test-server switch wins, then a non-empty URL configured
     * on ApiImpl, and only then the native default.
     */
    protected val baseUrl: String
        get() {
            if (api.getTestServer()) {
                return baseTestUrl()
            }
            val url = api.getBaseUrl()
            if (url.isEmpty()) {
                return baseUrl()
            }
            return url
        }

    /**
     * Builds a new RequestConfig per request, so header changes made later by encryptBody or
     * postWithBody affect only that request. The timeout comes from ApiImpl, then signature, app
     * identity and device headers are added, followed by the optional SIM, client-id and token
     * headers.
     */
    protected fun createConfig(): RequestConfig {
        val requestConfig = RequestConfig()
        requestConfig.timeoutSeconds = api.getCallTimeout()
        val headers = HashMap<String, String>()

        fillHeaderSign(headers)
        requestConfig.headers = headers
        requestConfig.headers[headerAppId()] = AppUtils.packageName
        // The app name is URL-encoded as UTF-8 so that a non-ASCII name fits into a header value.
        requestConfig.headers[headerAppName()] =
            URLEncoder.encode(AppUtils.getAppName().toString(), "utf-8")
        requestConfig.headers[headerVersion()] = AppUtils.versionCode.toString()
        requestConfig.headers[headerVersionName()] = AppUtils.versionName
        requestConfig.headers[headerChannel()] = AppUtils.channel
        requestConfig.headers[headerModel()] = Build.MODEL
        requestConfig.headers[headerBrand()] = Build.BRAND
        requestConfig.headers[headerManufacturer()] = Build.MANUFACTURER

        val instance = MKMP.getInstance()
        val hasSimCard = instance.hasSimCard()
        // hasSimCard is nullable; the header is sent only when the answer is known, as "true" or
        // "false".
        if (hasSimCard != null) {
            val hasSim: Boolean = hasSimCard
            requestConfig.headers[headerHasSim()] = if (hasSim) "true" else "false"
        }

        val appClientId = instance.getClientId()
        // Only a 32-character client id is accepted. It is copied into the server domain once,
        // while that value is still empty; afterwards the stored server domain, not the current
        // client id, is what gets sent.
        if (!appClientId.isNullOrEmpty() && appClientId.length == 32) {
            if (api.getServerDomain().isEmpty()) {
                api.setServerDomainValue(appClientId)
            }
            if (api.getServerDomain().isNotEmpty()) {
                requestConfig.headers[headerClientId()] = api.getServerDomain()
            }
        }

        // The token header uses a literal name rather than a native one, and is left out when the
        // token is null or empty.
        val token = AppUtils.token
        if (token != null && token.isNotEmpty()) {
            requestConfig.headers["token"] = token
        }

        return requestConfig
    }

    private external fun headerAppId(): String

    private external fun headerAppName(): String
    private external fun headerVersion(): String
    private external fun headerVersionName(): String
    private external fun headerChannel(): String

    // 手机
    private external fun headerModel(): String
    private external fun headerBrand(): String
    private external fun headerManufacturer(): String
    private external fun headerHasSim(): String

    private external fun headerClientId(): String

    /**
     * Builds a query string that starts with "?" and joins pairs with "&" in the map's iteration
     * order. Only values are URL-encoded, keys are appended as they are. For example, {a=1, b="x
     * y"} gives "?a=1&b=x+y", and an empty map gives "?".
     */
    override fun toGetParams(params: Map<String, Any>): String {
        val sb = StringBuilder("?")
        for ((key, value) in params) {
            // The builder holds only "?" until the first pair is appended, so this test puts "&"
            // before every pair but the first.
            if (sb.toString() != "?") {
                sb.append("&")
            }
            sb.append("$key=${URLEncoder.encode(value.toString(), "utf-8")}")
        }
        return sb.toString()
    }

    protected external fun baseTestUrl(): String

    protected external fun baseUrl(): String

    /**
     * Public, unlike the other native functions, so code outside the class can call it with a
     * Context and a key; the returned Boolean is produced by native code.
     */
    external fun initialize(context: Context, key: String): Boolean

    /**
     * Endpoint paths are supplied by native code; subclasses pass them to the request helpers
     * above, which prefix each one with baseUrl.
     */
    protected external fun loginByPasswordPath(): String
    protected external fun loginByTokenPath(): String
    protected external fun preLoginCheckPath(): String
    protected external fun userExistsPath(): String
    protected external fun resetPasswordByCodePath(): String
    protected external fun changePasswordPath(): String
    protected external fun logoutPath(): String
    protected external fun checkTokenExpiresPath(): String
    protected external fun loginByQQPath(): String
    protected external fun loginByWeiXinPath(): String
    protected external fun queryTriedTimesPath(): String
    protected external fun increaseTriedTimesPath(): String
    protected external fun updateUserInfoPath(): String
    protected external fun getUserInfoPath(): String
    protected external fun getAppInfoPath(): String
    protected external fun getAppConfigPath(): String
    protected external fun getUnreadMessagesPath(): String
    protected external fun markMessageReadPath(): String
    protected external fun getGoodsListPath(): String
    protected external fun placeOrderPath(): String // 发起下单请求
    protected external fun queryOrderInfoPath(): String // 查询订单信息
    protected external fun queryOrderStatusPath(): String // 查询订单状态
    protected external fun queryUserConsumablesPath(): String // 查询用户消耗品余额
    protected external fun consumeUserConsumablesPath(): String // 消耗用户消耗品
    protected external fun cancelOrderPath(): String // 取消订单
    protected external fun refundPath(): String // 退款
    protected external fun getPanoTokenInfoPath(): String // 获取 全景图的请求token
    protected external fun askIfCanCallPath(): String
    protected external fun notifyIfCanCallPath(): String
    protected external fun notifyCallEndPath(): String
    protected external fun startVibratePath(): String
    protected external fun stopVibratePath(): String
    protected external fun queryBaiduCloudAppInfoPath(): String
    protected external fun getCallRemainingDurationPath(): String
    protected external fun getCallRecordsPath(): String
    protected external fun notifyVibrateRunningPath(): String
    protected external fun notifyVibrateStoppedPath(): String
    protected external fun notifyRefuseAnswerCallPath(): String
    protected external fun queryCompanyFullInfoPath(): String
    protected external fun feedbackPath(): String
    protected external fun notifyAuditorInfoPath(): String
    protected external fun addCallContactPath(): String
    protected external fun deleteCallContactPath(): String
    protected external fun getCallContactListPath(): String
    protected external fun getTencentMapWebApiSecretKeyPath(): String
    protected external fun getFriendListPath(): String
    protected external fun deleteFriendPath(): String
    protected external fun queryPersonalCreditPath(): String
    protected external fun dialPath(): String
    protected external fun getWeiXinAccessTokenPath(): String
    protected external fun deleteAccountPath(): String
    protected external fun getAppGoodsListPath(): String
    protected external fun getPersonalCreditAvailableTimesPath(): String
    protected external fun completePersonalCreditQueryPath(): String
    protected external fun requestFriendCurrentLocationPath(): String
    protected external fun getMockRouteListPath(): String
    protected external fun updateMockRoutePath(): String
    protected external fun createMockRoutePath(): String
    protected external fun deleteMockRoutePath(): String
    protected external fun getMockMapListPath(): String
    protected external fun getMockMapPath(): String
    protected external fun updateMockMapPath(): String
    protected external fun createMockMapPath(): String
    protected external fun deleteMockMapPath(): String
    protected external fun getMockMarkerListPath(): String
    protected external fun updateMockMarkerPath(): String
    protected external fun deleteMockMarkerPath(): String
    protected external fun getMockPolygonListPath(): String
    protected external fun updateMockPolygonPath(): String
    protected external fun createMockPolygonPath(): String
    protected external fun deleteMockPolygonPath(): String
    protected external fun getMockMapMemberListPath(): String
    protected external fun requestLocateFriendPath(): String
    protected external fun replyMockMapMemberRequestPath(): String
    protected external fun deleteMockMapMemberPath(): String
    protected external fun getCouplePath(): String
    protected external fun pokeCouplePath(): String
    protected external fun bindCouplePath(): String
    protected external fun unbindCouplePath(): String
    protected external fun bindPhonePath(): String
    protected external fun replyBindCoupleRequestPath(): String
    protected external fun uploadCurrentLocationPath(): String
    protected external fun uploadLocationBatchPath(): String
    protected external fun getLatestLocationPath(): String
    protected external fun getLocationPathPath(): String
    protected external fun requestUploadLocationPath(): String
    protected external fun getLocationAuthorizedListPath(): String
    protected external fun deleteJPushAliasPath(): String
    protected external fun notifyLocationToHalfPath(): String
    protected external fun addMockMapMemberRequestPath(): String
    protected external fun addMockMapMemberPath(): String
    protected external fun replyLocationRequestPath(): String
    protected external fun addMockMarkerPath(): String

}
