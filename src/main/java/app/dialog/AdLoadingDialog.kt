/*
 * Adapts LoadingDialog to the ILoadingDialog interface, forwarding show and dismiss to one dialog
 * created with the given activity.
 */
package app.dialog

import android.app.Activity
import com.github.fendarel.ad.ILoadingDialog

/**
 * Exposes [LoadingDialog] through the router's [ILoadingDialog] interface.
 */
class AdLoadingDialog(activity: Activity) : ILoadingDialog {

    private val dialog = LoadingDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
