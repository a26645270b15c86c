/*
 * Gives typed handles on the views of the screen that shows the photo just taken: back button,
 * photo view, title, and the two action buttons for cartoon and filter. The binding is created
 * from camera_activity, either by inflation or from an existing root. Overloads without a
 * component pick up the default component and forward, so each path ends in inflateInternal or
 * bind.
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
 * Base binding of the camera_activity layout. The photo just taken and what to do with it.
 */
public abstract class CameraActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.github.widget.textview.RoundTextView btnAnim;

  @NonNull
  public final com.github.widget.textview.RoundTextView btnFilter;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  /**
   * Shows the captured photo; the binding sets no image, leaving that to the code that holds it.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPhoto;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  /**
   * Parameters come in alphabetical order of field name, matching the subclass's casts of slots 1
   * to 5.
   */
  protected CameraActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.widget.textview.RoundTextView btnAnim,
      com.github.widget.textview.RoundTextView btnFilter,
      androidx.appcompat.widget.AppCompatImageView ivBack,
      androidx.appcompat.widget.AppCompatImageView ivPhoto,
      androidx.appcompat.widget.AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnim = btnAnim;
    this.btnFilter = btnFilter;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root is inflated without a parent, so its layout attributes are not resolved until it is
    // added to one.
    return ViewDataBinding.<CameraActivityBinding>inflateInternal(inflater, R.layout.camera_activity, null, false, component);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case attachToRoot has no container to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraActivityBinding>inflateInternal(inflater, R.layout.camera_activity, root, attachToRoot, component);
  }

  public static CameraActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for the root view of camera_activity.
    return (CameraActivityBinding)bind(component, view, R.layout.camera_activity);
  }
}
