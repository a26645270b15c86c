/*
 * Holds typed references to the two id views of the account centre screen and creates the binding
 * either by inflating account_center_activity or by attaching to a view already inflated from it.
 * Each overload without a component argument fetches the default binding component and forwards to
 * its sibling, so every path ends in one of two library calls, inflateInternal or bind.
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
 * Base binding of the account_center_activity layout. The account centre.
 */
public abstract class AccountCenterActivityBinding extends ViewDataBinding {
  /**
   * Back arrow view, assigned once in the constructor and never reassigned since the field is
   * final.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDeleteAccount;

  /**
   * The local field count tells the superclass how many observable values to track; the subclass
   * passes the views it found in the inflated tree.
   */
  protected AccountCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivBack,
      androidx.appcompat.widget.AppCompatTextView tvDeleteAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvDeleteAccount = tvDeleteAccount;
  }

  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout attributes are not
    // resolved against any container.
    return ViewDataBinding.<AccountCenterActivityBinding>inflateInternal(inflater, R.layout.account_center_activity, null, false, component);
  }

  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountCenterActivityBinding>inflateInternal(inflater, R.layout.account_center_activity, root, attachToRoot, component);
  }

  public static AccountCenterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountCenterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of account_center_activity, because the layout id
    // given here selects which binding class the library builds.
    return (AccountCenterActivityBinding)bind(component, view, R.layout.account_center_activity);
  }
}
