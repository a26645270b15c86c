package galbedex.lib.entity

/**
 * A one-off event in LiveData: its content is handed out once.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** The content the first time; null after. */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
