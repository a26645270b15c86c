/*
 * Holds direct references to the filter screen's back button, save button, preview image and
 * filter list, along with the FilterViewModel it is bound to. Static factories either inflate
 * R.layout.filter_activity or attach to a view that is already inflated. The factories without a
 * component argument fetch DataBindingUtil's default component and forward to the deprecated
 * overloads, which delegate to ViewDataBinding.inflateInternal or bind. Setting the view model is
 * abstract, so a concrete subclass decides how a new model is stored and how the views are
 * rebound.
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
 * Base binding of the filter_activity layout. The filter screen.
 */
public abstract class FilterActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnBack;

  @NonNull
  public final com.github.widget.textview.RoundTextView btnSave;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPreview;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFilters;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns whatever was last stored,
   * and null until then.
   */
  @Nullable
  protected com.obdera.prettycamera.ui.filter.FilterViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks. The view arguments arrive
   * already cast from the subclass's bindings array and are stored without checks.
   */
  protected FilterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnBack,
      com.github.widget.textview.RoundTextView btnSave,
      androidx.appcompat.widget.AppCompatImageView ivPreview,
      androidx.recyclerview.widget.RecyclerView rvFilters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.ivPreview = ivPreview;
    this.rvFilters = rvFilters;
  }

  public abstract void setViewModel(@Nullable com.obdera.prettycamera.ui.filter.FilterViewModel viewModel);

  @Nullable
  public com.obdera.prettycamera.ui.filter.FilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false means the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FilterActivityBinding>inflateInternal(inflater, R.layout.filter_activity, null, false, component);
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterActivityBinding>inflateInternal(inflater, R.layout.filter_activity, root, attachToRoot, component);
  }

  public static FilterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of filter_activity, because bind returns the
    // binding for that layout id.
    return (FilterActivityBinding)bind(component, view, R.layout.filter_activity);
  }
}
