/*
 * Exposes the filter image and name text of one filter row, plus two bound variables: a FilterItem
 * and a name string. Static factories inflate R.layout.filter_item or bind an existing view.
 * Overloads without a component use DataBindingUtil's default component and pass through to the
 * deprecated ones. Both setters are abstract, and each getter returns the last stored value, or
 * null before any set.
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
 * Base binding of the filter_item layout. One filter of the strip.
 */
public abstract class FilterItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFilter;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName;

  /**
   * mItem and mName are written only by the subclass setters; nothing here derives one from the
   * other.
   */
  @Nullable
  protected com.obdera.prettycamera.ui.filter.FilterAdapter.FilterItem mItem;

  @Nullable
  protected java.lang.String mName;

  /**
   * The views arrive already cast from the subclass's bindings array and are kept without checks.
   */
  protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivFilter,
      androidx.appcompat.widget.AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFilter = ivFilter;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable com.obdera.prettycamera.ui.filter.FilterAdapter.FilterItem item);

  @Nullable
  public com.obdera.prettycamera.ui.filter.FilterAdapter.FilterItem getItem() {
    return mItem;
  }

  public abstract void setName(@Nullable java.lang.String name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the row gets no layout params from its list. The three-argument overload
    // with attachToRoot false lets the parent supply them while leaving attachment to the caller.
    return ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, R.layout.filter_item, null, false, component);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, R.layout.filter_item, root, attachToRoot, component);
  }

  public static FilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's layout is filter_item.
    return (FilterItemBinding)bind(component, view, R.layout.filter_item);
  }
}
