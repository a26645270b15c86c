/*
 * Abstract binding of the reset-password screen. It holds six views from the layout (a background
 * view, the phone, password and confirm-password edit texts, a close icon and a top tip text) and
 * a nullable view model. The concrete subclass supplies the views through the constructor and
 * implements setViewModel, while getViewModel only returns the stored mViewModel field. The static
 * inflate and bind methods build that subclass through ViewDataBinding for the
 * reset_password_activity layout, using DataBindingUtil's default component when none is given.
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
 * Base binding of the reset_password_activity layout. Resetting the password with an SMS code; its Impl binds the fields both ways.
 */
public abstract class ResetPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View bg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText confirmPasswordEdit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText passwordEdit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText phoneEdit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTopTip;

  /**
   * Null until setViewModel is called. getViewModel shows only what an implementation stores here.
   */
  @Nullable
  protected com.obdera.prettycamera.ui.login.ResetPasswordViewModel mViewModel;

  protected ResetPasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View bg,
      androidx.appcompat.widget.AppCompatEditText confirmPasswordEdit,
      androidx.appcompat.widget.AppCompatEditText passwordEdit,
      androidx.appcompat.widget.AppCompatEditText phoneEdit,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      androidx.appcompat.widget.AppCompatTextView tvTopTip) {
    // _localFieldCount is how many observed fields the subclass reserves, and the base class sizes
    // its listener slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.ivClose = ivClose;
    this.tvTopTip = tvTopTip;
  }

  /**
   * An implementation must assign mViewModel, or getViewModel keeps returning null.
   */
  public abstract void setViewModel(@Nullable com.obdera.prettycamera.ui.login.ResetPasswordViewModel viewModel);

  @Nullable
  public com.obdera.prettycamera.ui.login.ResetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller places the root.
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, null, false, component);
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, root, attachToRoot, component);
  }

  public static ResetPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from reset_password_activity rather than inflating a new one.
    return (ResetPasswordActivityBinding)bind(component, view, R.layout.reset_password_activity);
  }
}
