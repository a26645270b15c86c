/*
 * References the back button and the generate button of the cartoon portrait guide and provides
 * the static factories for this layout. Each inflate and bind overload lacking a component
 * argument supplies the default component and calls its sibling. That sibling then goes to
 * inflateInternal or bind with the anim_guide_activity layout id.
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
 * Base binding of the anim_guide_activity layout. The cartoon portrait guide.
 */
public abstract class AnimGuideActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView backButton;

  /**
   * No listener or text is set on this button here; that is left to the code holding the binding.
   */
  @NonNull
  public final com.github.widget.textview.RoundTextView generateButton;

  /**
   * Both views are assigned once here and stay final.
   */
  protected AnimGuideActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView backButton,
      com.github.widget.textview.RoundTextView generateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.generateButton = generateButton;
  }

  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller adds the root to a container itself.
    return ViewDataBinding.<AnimGuideActivityBinding>inflateInternal(inflater, R.layout.anim_guide_activity, null, false, component);
  }

  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnimGuideActivityBinding>inflateInternal(inflater, R.layout.anim_guide_activity, root, attachToRoot, component);
  }

  public static AnimGuideActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnimGuideActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for view, which must be the root inflated from anim_guide_activity.
    return (AnimGuideActivityBinding)bind(component, view, R.layout.anim_guide_activity);
  }
}
