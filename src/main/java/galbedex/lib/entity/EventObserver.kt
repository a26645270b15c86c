package galbedex.lib.entity

import androidx.lifecycle.Observer

/**
 * Observes LiveData of [Event]s and runs onEvent once for each event's content.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let(onEvent)
    }
}
