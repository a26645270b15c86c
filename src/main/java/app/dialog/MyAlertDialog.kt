/*
 * Builds an alert dialog whose title, buttons and button row start hidden and appear only when the
 * chained setters are called. The constructor looks up the views, sizes the dialog, and installs
 * one click listener on both buttons. The setters store text and callbacks, and that listener
 * reads the callbacks when a button is clicked.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.github.commons.util.UiUtils
import com.obdera.prettycamera.R

/**
 * Alert dialog with an optional title, a content text and optional negative/positive buttons.
 */
class MyAlertDialog : com.github.widget.dialog.BaseDialog<MyAlertDialog> {

    private val positiveButton: TextView
    private val negativeButton: TextView
    private val titleView: TextView
    private val contentView: TextView
    private val actionLayout: LinearLayout

    /**
     * Null is allowed: a button without a callback still dismisses the dialog, since dismiss()
     * runs first in the shared listener.
     */
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    constructor(activity: Activity) : super(activity, R.layout.my_alert_dialog) {

        positiveButton = view.findViewById(galbedex.lib.R.id.tvPositive)
        negativeButton = view.findViewById(galbedex.lib.R.id.tvNegative)
        titleView = view.findViewById(galbedex.lib.R.id.tvTitle)
        contentView = view.findViewById(R.id.tvContent)
        actionLayout = view.findViewById(R.id.layoutAction)

        titleView.visibility = View.GONE
        // 先隐藏，有设置在显示
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        actionLayout.visibility = View.GONE

        // Width is UiUtils.getScreenWidth() times 0.8, truncated. For example, 1080 gives 864. Height wraps the
        // content.
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Both buttons share this listener, and dismiss() runs before either button's own callback.
        val listener = View.OnClickListener { v ->
            dismiss()
            // The clicked view is matched by identity against the two buttons to pick which
            // callback runs.
            if (negativeButton == v) negativeListener?.onClick(v)
            else if (positiveButton == v) positiveListener?.onClick(v)
        }

        negativeButton.setOnClickListener(listener)
        positiveButton.setOnClickListener(listener)
    }

    fun setTitle(title: CharSequence?): MyAlertDialog {
        // Null or empty hides the title; the text is still assigned, so an empty call also clears
        // any earlier title.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleView.text = title
        return this
    }

    fun setContent(msg: CharSequence?): MyAlertDialog {
        // Content has no visibility toggle; a null message leaves the view showing empty text.
        contentView.text = msg
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        negativeButton.text = text
        negativeListener = listener
        negativeButton.visibility = View.VISIBLE
        // Showing either button reveals the action row, and no setter hides the row or a button
        // again.
        actionLayout.visibility = View.VISIBLE
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        positiveButton.text = text
        // Calling this again replaces the earlier text and callback.
        positiveListener = listener
        positiveButton.visibility = View.VISIBLE
        actionLayout.visibility = View.VISIBLE
        return this
    }
}
