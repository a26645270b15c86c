/*
 * Looks up the five child views of the alert dialog layout and keeps them with its root
 * ConstraintLayout, so callers reach the title, content, the two action texts and their container
 * without repeated lookups. Both inflate overloads end in bind, which either returns a complete
 * binding or throws, naming the first view it could not find.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdera.prettycamera.R;

/**
 * All fields are final and set once in the private constructor, so a binding always refers to one
 * inflated view tree.
 */
public final class MyAlertDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutAction;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvNegative;

    @NonNull
    public final AppCompatTextView tvPositive;

    @NonNull
    public final AppCompatTextView tvTitle;

    private MyAlertDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutAction, @NonNull AppCompatTextView tvContent,
            @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.layoutAction = layoutAction;
        this.tvContent = tvContent;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent means the root's layout attributes are not resolved against
        // any container until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the view is added by hand instead. A true
        // attachToParent with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.my_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyAlertDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this labeled block leaves
        // id holding exactly the view that was missing.
        missingId: {
            id = R.id.layoutAction;
            LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvNegative;
            AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvNegative == null) {
                break missingId;
            }

            id = R.id.tvPositive;
            AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
            if (tvPositive == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
            return new MyAlertDialogBinding((ConstraintLayout) rootView, layoutAction, tvContent,
                    tvNegative, tvPositive, tvTitle);
        }
        // The numeric id is turned into its resource name so the exception message names the
        // missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
