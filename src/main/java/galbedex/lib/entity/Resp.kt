package galbedex.lib.entity

/**
 * The envelope of every server reply: code 200 is success; [TOKEN_EXPIRED] and [TOKEN_INVALID]
 * ask the user to log in again.
 */
open class Resp {
    var code: Int = 0
    var msg: String = ""

    val isSuccessful: Boolean
        get() = code == SUCCESS

    fun isTokenExpired(): Boolean = code == TOKEN_EXPIRED

    fun isTokenInvalid(): Boolean = code == TOKEN_INVALID

    override fun toString(): String = "${javaClass.simpleName}(code=$code, msg=$msg)"

    companion object {
        const val SUCCESS = 200
        const val TOKEN_EXPIRED = 401
        const val TOKEN_INVALID = 402
    }
}
