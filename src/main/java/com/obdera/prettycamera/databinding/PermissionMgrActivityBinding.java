/*
 * Holds typed references to the permission-manager screen's frame container, back icon, divider,
 * title and submit text, filled in by a generated subclass from R.layout.permission_mgr_activity.
 * It declares no bindable variable, so the binding only supplies views. The static inflate and
 * bind overloads route through ViewDataBinding, using DataBindingUtil's default component unless
 * one is passed.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obdera.prettycamera.R;

/**
 * There is no setViewModel or view-model field here, so callers wire behaviour to these views
 * themselves.
 */
public abstract class PermissionMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topDivider;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * The local field count is passed through unchanged; the fields are assigned once and never
   * change.
   */
  protected PermissionMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameRoot, AppCompatImageView ivBack, View topDivider, AppCompatTextView tvTitle,
      AppCompatTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRoot = frameRoot;
    this.ivBack = ivBack;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id decides which binding class is built, and the result is typed as this base
    // class.
    return ViewDataBinding.<PermissionMgrActivityBinding>inflateInternal(inflater, R.layout.permission_mgr_activity, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PermissionMgrActivityBinding>inflateInternal(inflater, R.layout.permission_mgr_activity, null, false, component);
  }

  public static PermissionMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated permission_mgr_activity view and casts the library's result to
    // this type.
    return (PermissionMgrActivityBinding)bind(component, view, R.layout.permission_mgr_activity);
  }
}
