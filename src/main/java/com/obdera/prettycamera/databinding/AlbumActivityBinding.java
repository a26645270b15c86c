/*
 * Exposes the five id views of the gallery screen and the album view model bound to it, plus
 * static factories for creating the binding. Callers hand in the model through setViewModel, which
 * the subclass implements to store it in mViewModel for getViewModel to return and to schedule a
 * rebind. The inflate and bind overloads without a component fetch the default binding component
 * and forward to the variant that takes one.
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
 * Base binding of the album_activity layout. The gallery grid.
 */
public abstract class AlbumActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView backButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView cameraButton;

  @NonNull
  public final com.github.widget.textview.RoundTextView confirmButton;

  /**
   * Grid of images; the subclass passes the view model's images to it on each rebind.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  /**
   * Last model set through setViewModel; null until then, and the getter returns it as is.
   */
  @Nullable
  protected com.obdera.prettycamera.ui.album.AlbumViewModel mViewModel;

  /**
   * The subclass passes a local field count of one, the images LiveData it observes.
   */
  protected AlbumActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView backButton,
      androidx.appcompat.widget.AppCompatImageView cameraButton,
      com.github.widget.textview.RoundTextView confirmButton,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.appcompat.widget.AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cameraButton = cameraButton;
    this.confirmButton = confirmButton;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; passing null detaches it.
   */
  public abstract void setViewModel(@Nullable com.obdera.prettycamera.ui.album.AlbumViewModel viewModel);

  @Nullable
  public com.obdera.prettycamera.ui.album.AlbumViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent and not attached; the caller decides where the root goes.
    return ViewDataBinding.<AlbumActivityBinding>inflateInternal(inflater, R.layout.album_activity, null, false, component);
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumActivityBinding>inflateInternal(inflater, R.layout.album_activity, root, attachToRoot, component);
  }

  public static AlbumActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for the root view of album_activity, since the layout id passed here decides
    // which binding the library builds.
    return (AlbumActivityBinding)bind(component, view, R.layout.album_activity);
  }
}
