/*
 * Holds references to the login screen's phone-login button, btnWxLogin button, agreement
 * checkbox, agreement text and app name text. It has no bound variables, so callers read and wire
 * these views directly. Static factories inflate R.layout.login_activity or bind an existing view.
 * Those without a component fetch DataBindingUtil's default component and forward to the
 * deprecated overloads.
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
 * Base binding of the login_activity layout. The login screen.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.github.widget.textview.RoundTextView btnPhoneLogin;

  @NonNull
  public final com.github.widget.textview.RoundTextView btnWxLogin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox cbAgree;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAgreement;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAppName;

  /**
   * The five views are assigned in the order given. A subclass must pass them as phone button,
   * btnWxLogin, checkbox, agreement text, then app name; the two RoundTextViews and the two
   * AppCompatTextViews would still compile if swapped.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.widget.textview.RoundTextView btnPhoneLogin,
      com.github.widget.textview.RoundTextView btnWxLogin,
      androidx.appcompat.widget.AppCompatCheckBox cbAgree,
      androidx.appcompat.widget.AppCompatTextView tvAgreement,
      androidx.appcompat.widget.AppCompatTextView tvAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPhoneLogin = btnPhoneLogin;
    this.btnWxLogin = btnWxLogin;
    this.cbAgree = cbAgree;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false leaves the inflated root detached, and the caller adds getRoot() to a
    // parent itself.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, LayoutInflater adds the view to root during
    // inflation.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is login_activity.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
