package app.dialog

import android.app.Activity
import android.widget.TextView
import com.github.widget.dialog.BaseDialog
import com.obdera.prettycamera.R

/**
 * Progress dialog with a message under the spinner; it can't be cancelled by the user.
 */
class LoadingDialog(activity: Activity) : BaseDialog<LoadingDialog>(activity, R.layout.loading_dialog) {

    private val messageView: TextView = view.findViewById(R.id.tvMessage)

    init {
        setCancelable(false)
    }

    fun setText(text: String?): LoadingDialog {
        messageView.text = text
        return this
    }

    fun setMessage(text: String?): LoadingDialog = setText(text)
}
