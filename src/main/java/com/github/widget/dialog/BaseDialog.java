/*
 * Wraps an Android Dialog around a content view, inflated from a layout or passed in directly. The
 * dialog has no title and a transparent window background, so the view's own background shows.
 * Chained setters return the subclass through the unchecked self cast.
 */
package com.github.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog around a content view, with a self type T for chained setters.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> {
    private final Activity activity;
    private final View view;
    private final Dialog dialog;

    public BaseDialog(Activity activity, int layoutId) {
        // With a null root, the layout's own root layout_width and layout_height are dropped, so
        // the window size comes from setSize or the default.
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null, false));
    }

    public BaseDialog(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        dialog = new Dialog(activity);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The content view.
     */
    public View getView() {
        return view;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The window's width and height in px (or a LayoutParams constant).
     */
    public T setSize(int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
        // The cast is correct only while each subclass passes itself as T, as in class X extends
        // BaseDialog<X>.
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Shows the dialog unless its activity is finishing.
     */
    public T show() {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
        return (T) this;
    }

    public void dismiss() {
        // Dismissing only a showing dialog makes repeated dismiss calls do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
