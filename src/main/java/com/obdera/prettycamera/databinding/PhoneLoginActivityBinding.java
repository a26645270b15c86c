/*
 * Gives the phone login screen typed access to its login button, password and phone inputs, back
 * icon and reset-password text. It also carries a PhoneLoginViewModel reference for the subclass
 * to bind. The inputs are plain fields here, so any code that needs the typed text reads it
 * through etPhone and etPassword. Static factories inflate R.layout.phone_login_activity or bind
 * an existing root. The overloads without a component forward DataBindingUtil's default component
 * to the deprecated ones.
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
 * Base binding of the phone_login_activity layout. Phone and password login.
 */
public abstract class PhoneLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.github.widget.textview.RoundTextView btnLogin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etPassword;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etPhone;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvResetPassword;

  /**
   * Set only by the subclass's setViewModel. It is null before that, and getViewModel returns it
   * as is.
   */
  @Nullable
  protected com.obdera.prettycamera.ui.login.PhoneLoginViewModel mViewModel;

  /**
   * Both AppCompatEditText arguments come in the order password then phone, so swapping them would
   * still compile but store each input under the other's name.
   */
  protected PhoneLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.widget.textview.RoundTextView btnLogin,
      androidx.appcompat.widget.AppCompatEditText etPassword,
      androidx.appcompat.widget.AppCompatEditText etPhone,
      androidx.appcompat.widget.AppCompatImageView ivBack,
      androidx.appcompat.widget.AppCompatTextView tvResetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.tvResetPassword = tvResetPassword;
  }

  public abstract void setViewModel(@Nullable com.obdera.prettycamera.ui.login.PhoneLoginViewModel viewModel);

  @Nullable
  public com.obdera.prettycamera.ui.login.PhoneLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result is detached: with a null parent and false, the caller must add getRoot() itself.
    return ViewDataBinding.<PhoneLoginActivityBinding>inflateInternal(inflater, R.layout.phone_login_activity, null, false, component);
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return ViewDataBinding.<PhoneLoginActivityBinding>inflateInternal(inflater, R.layout.phone_login_activity, root, attachToRoot, component);
  }

  public static PhoneLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is phone_login_activity.
    return (PhoneLoginActivityBinding)bind(component, view, R.layout.phone_login_activity);
  }
}
