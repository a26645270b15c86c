/*
 * Merges the eight feature interfaces into one type and adds configuration: base URL, test server,
 * keyed initialization, Gson access and call timeout.
 */
package galbedex.lib.net

import android.content.Context
import com.google.gson.Gson

interface Api : BaseApi, CallApi, PhoneVibrateApi, LocationApi,
    GeneralApi, CreditQueryApi, FriendPairApi, MockMapApi {

    fun setBaseUrl(url: String)

    fun setTestServer(enabled: Boolean)

    fun initialize(context: Context, key: String)

    fun gson(): Gson

    fun setCallTimeout(seconds: Int)
}
