package galbedex.lib.net.impl

import com.github.commons.util.AppLog

/**
 * Logs a failure: the message is appended to what the builder already says.
 */
internal object ErrorLogger {
    fun log(builder: StringBuilder, message: String, tag: String) {
        AppLog.e(tag, builder.append(message).toString())
    }
}
