package galbedex.lib.entity

import com.google.gson.JsonElement

/**
 * A reply whose data is read into the caller's type afterwards.
 */
class JsonResp : Resp() {
    var data: JsonElement? = null
}
