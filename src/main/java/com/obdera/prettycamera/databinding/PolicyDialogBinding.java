/*
 * Exposes the policy dialog's three text views (agree, disagree, content) as public final fields
 * of an abstract binding that has no variables. The static inflate and bind methods build the
 * concrete binding through ViewDataBinding for the policy_dialog layout. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones.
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
 * Base binding of the policy_dialog layout. The consent dialog: the policy text and its two buttons.
 */
public abstract class PolicyDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnAgree;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnDisagree;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContent;

  /**
   * The concrete subclass finds and casts the views, and they are set once here.
   */
  protected PolicyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView btnAgree,
      androidx.appcompat.widget.AppCompatTextView btnDisagree,
      androidx.appcompat.widget.AppCompatTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvContent = tvContent;
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller must place the
    // returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PolicyDialogBinding>inflateInternal(inflater, R.layout.policy_dialog, null, false, component);
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root as well as returned bound.
    return ViewDataBinding.<PolicyDialogBinding>inflateInternal(inflater, R.layout.policy_dialog, root, attachToRoot, component);
  }

  public static PolicyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PolicyDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from policy_dialog instead of inflating a new one.
    return (PolicyDialogBinding)bind(component, view, R.layout.policy_dialog);
  }
}
