/*
 * Holds final references to the views of the image-viewing layout, with the image shown in a
 * PhotoView, and offers static factories that inflate R.layout.view_image_activity or bind a view
 * already inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, which returns the
 * ViewDataBinding result cast to this type. A subclass supplies the four views through the
 * protected constructor.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bm.library.PhotoView;
import com.obdera.prettycamera.R;

public abstract class ViewImageActivityBinding extends ViewDataBinding {
  @NonNull
  public final View bottomBar;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final AppCompatTextView infoText;

  /**
   * The views arrive in the order infoText, imageView, closeIcon, bottomBar, which differs from
   * the field order above, and each is stored once.
   */
  protected ViewImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView infoText, PhotoView imageView, AppCompatImageView closeIcon,
      View bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.imageView = imageView;
    this.closeIcon = closeIcon;
    this.bottomBar = bottomBar;
  }

  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view returned is detached.
    return ViewDataBinding.<ViewImageActivityBinding>inflateInternal(inflater, R.layout.view_image_activity, null, false, component);
  }

  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewImageActivityBinding>inflateInternal(inflater, R.layout.view_image_activity, root, attachToRoot, component);
  }

  public static ViewImageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewImageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from view_image_activity and casts the result to this type.
    return (ViewImageActivityBinding)bind(component, view, R.layout.view_image_activity);
  }
}
