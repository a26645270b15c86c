/*
 * Gives typed access to the five id views of the cartoon portrait screen, including the preview
 * image, the style radio group with its 2D option and the save button. The binding is built either
 * by inflating anim_generate_activity or by wrapping an existing root view. The overloads without
 * a component argument fetch the default binding component and delegate, so inflateInternal and
 * bind are the only calls into the library.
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
 * Base binding of the anim_generate_activity layout. The cartoon portrait screen.
 */
public abstract class AnimGenerateActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.github.widget.textview.RoundTextView btnSave;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPreview;

  /**
   * One option inside rgStyle; this binding sets no checked state or listener on it.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton rbStyle2d;

  @NonNull
  public final android.widget.RadioGroup rgStyle;

  /**
   * The views arrive already cast by the subclass, in constructor parameter order.
   */
  protected AnimGenerateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.widget.textview.RoundTextView btnSave,
      androidx.appcompat.widget.AppCompatImageView ivBack,
      androidx.appcompat.widget.AppCompatImageView ivPreview,
      androidx.appcompat.widget.AppCompatRadioButton rbStyle2d,
      android.widget.RadioGroup rgStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.rbStyle2d = rbStyle2d;
    this.rgStyle = rgStyle;
  }

  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout attributes are not applied to any container.
    return ViewDataBinding.<AnimGenerateActivityBinding>inflateInternal(inflater, R.layout.anim_generate_activity, null, false, component);
  }

  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the inflated root.
    return ViewDataBinding.<AnimGenerateActivityBinding>inflateInternal(inflater, R.layout.anim_generate_activity, root, attachToRoot, component);
  }

  public static AnimGenerateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnimGenerateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of anim_generate_activity for the cast to hold.
    return (AnimGenerateActivityBinding)bind(component, view, R.layout.anim_generate_activity);
  }
}
