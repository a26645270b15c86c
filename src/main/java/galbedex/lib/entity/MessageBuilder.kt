package galbedex.lib.entity

/**
 * Starts a log message.
 */
object MessageBuilder {
    @JvmStatic
    fun builderOf(text: String): StringBuilder = StringBuilder(text)
}
