/*
 * Exposes the feedback screen's back button, text input and submit button, along with the
 * factories that build this binding from feedback_activity. Overloads lacking a component argument
 * fill in the default component and call the full variant. That variant hands the layout id to
 * inflateInternal or bind.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obdera.prettycamera.R;

/**
 * Base binding of the feedback_activity layout. The feedback form.
 */
public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.github.widget.textview.RoundTextView btnSubmit;

  /**
   * Text input for the feedback; the binding neither reads nor writes its text, so callers read it
   * from this view directly.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  /**
   * The fields are set once and never change for the life of the binding.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.widget.textview.RoundTextView btnSubmit,
      androidx.appcompat.widget.AppCompatEditText etContent,
      androidx.appcompat.widget.AppCompatImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.ivBack = ivBack;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates an unattached tree; the caller decides where the root goes.
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, null, false, component);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, component);
  }

  public static FeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of feedback_activity, since the layout id given here selects the
    // binding type.
    return (FeedbackActivityBinding)bind(component, view, R.layout.feedback_activity);
  }
}
