package galbedex.lib.ui

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.github.commons.base.AppHolder

/**
 * A view model that follows its page's lifecycle: the page adds it as a lifecycle observer.
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    /** The application context. */
    val context: Context = AppHolder.getInstance().getContext()
}
