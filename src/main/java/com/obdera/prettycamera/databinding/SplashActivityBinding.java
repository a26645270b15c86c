/*
 * Holds final references to three views of the splash layout (a frame container, a LinearLayout
 * and a text view) and offers static factories that inflate R.layout.splash_activity or bind a
 * view already inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the overload that takes one, which returns the
 * base-class result cast to this type.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obdera.prettycamera.R;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout initLayout;

  @NonNull
  public final AppCompatTextView splashText;

  /**
   * A subclass passes the three views in this order, and each is stored once in its final field.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, LinearLayout initLayout, AppCompatTextView splashText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.initLayout = initLayout;
    this.splashText = splashText;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller receives a detached root view.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, null, false, component);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, root, attachToRoot, component);
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from splash_activity and casts the binding to this type.
    return (SplashActivityBinding)bind(component, view, R.layout.splash_activity);
  }
}
