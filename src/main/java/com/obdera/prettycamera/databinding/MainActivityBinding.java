/*
 * Holds typed references to the main screen's views, together with the MainViewModel the screen is
 * bound to. The views include two ConstraintLayouts, the ten ivAnimGuard images, the album,
 * camera, filter and help icons, and the anim, filter, vip and layout3 rows. Static factories
 * inflate R.layout.main_activity or bind an existing root. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated ones, which call
 * inflateInternal or bind. setViewModel is abstract, so storing the model and reacting to it are
 * up to the subclass.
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
 * Base binding of the main_activity layout. The main screen; its Impl wires the view model's clicks and the config panel.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  /**
   * configLayout and configPanel are separate fields of the same ConstraintLayout type, so
   * swapping them in the constructor call would still compile.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout configLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGuide;

  @NonNull
  public final android.widget.FrameLayout customBanner;

  /**
   * ivAnimGuard1 to ivAnimGuard10 are ten separate fields, not an array, so code that steps
   * through them has to name each one.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard10;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard5;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard6;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard7;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard8;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnimGuard9;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAlbum;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnim;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCamera;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFilter;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivHelp;

  @NonNull
  public final android.widget.LinearLayout layoutAnim;

  @NonNull
  public final android.widget.LinearLayout layoutFilter;

  @NonNull
  public final android.widget.LinearLayout layout3;

  @NonNull
  public final android.widget.LinearLayout layoutVip;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout configPanel;

  /**
   * topView, viewFilter, viewVip, btnCamera and viewAnim are typed as plain View, so only View
   * methods are available without a cast.
   */
  @NonNull
  public final android.view.View topView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAnim;

  @NonNull
  public final android.view.View viewFilter;

  @NonNull
  public final android.view.View viewVip;

  @NonNull
  public final android.view.View btnCamera;

  @NonNull
  public final android.view.View viewAnim;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns it unchanged.
   */
  @Nullable
  protected com.obdera.prettycamera.ui.main.MainViewModel mViewModel;

  /**
   * Parameters are assigned in the order listed, which puts ivAnimGuard10 right after ivAnimGuard1
   * and before ivAnimGuard2. Since most of them share the AppCompatImageView type, a caller
   * passing the views in numeric order would compile but wire the wrong images.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout configLayout,
      androidx.appcompat.widget.AppCompatImageView ivGuide,
      android.widget.FrameLayout customBanner,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard1,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard10,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard2,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard3,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard4,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard5,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard6,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard7,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard8,
      androidx.appcompat.widget.AppCompatImageView ivAnimGuard9,
      androidx.appcompat.widget.AppCompatImageView ivAlbum,
      androidx.appcompat.widget.AppCompatImageView ivAnim,
      androidx.appcompat.widget.AppCompatImageView ivCamera,
      androidx.appcompat.widget.AppCompatImageView ivFilter,
      androidx.appcompat.widget.AppCompatImageView ivHelp,
      android.widget.LinearLayout layoutAnim,
      android.widget.LinearLayout layoutFilter,
      android.widget.LinearLayout layout3,
      android.widget.LinearLayout layoutVip,
      androidx.constraintlayout.widget.ConstraintLayout configPanel,
      android.view.View topView,
      androidx.appcompat.widget.AppCompatTextView tvAnim,
      android.view.View viewFilter,
      android.view.View viewVip,
      android.view.View btnCamera,
      android.view.View viewAnim) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.configLayout = configLayout;
    this.ivGuide = ivGuide;
    this.customBanner = customBanner;
    this.ivAnimGuard1 = ivAnimGuard1;
    this.ivAnimGuard10 = ivAnimGuard10;
    this.ivAnimGuard2 = ivAnimGuard2;
    this.ivAnimGuard3 = ivAnimGuard3;
    this.ivAnimGuard4 = ivAnimGuard4;
    this.ivAnimGuard5 = ivAnimGuard5;
    this.ivAnimGuard6 = ivAnimGuard6;
    this.ivAnimGuard7 = ivAnimGuard7;
    this.ivAnimGuard8 = ivAnimGuard8;
    this.ivAnimGuard9 = ivAnimGuard9;
    this.ivAlbum = ivAlbum;
    this.ivAnim = ivAnim;
    this.ivCamera = ivCamera;
    this.ivFilter = ivFilter;
    this.ivHelp = ivHelp;
    this.layoutAnim = layoutAnim;
    this.layoutFilter = layoutFilter;
    this.layout3 = layout3;
    this.layoutVip = layoutVip;
    this.configPanel = configPanel;
    this.topView = topView;
    this.tvAnim = tvAnim;
    this.viewFilter = viewFilter;
    this.viewVip = viewVip;
    this.btnCamera = btnCamera;
    this.viewAnim = viewAnim;
  }

  public abstract void setViewModel(@Nullable com.obdera.prettycamera.ui.main.MainViewModel viewModel);

  @Nullable
  public com.obdera.prettycamera.ui.main.MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false returns the view unattached and without layout params from a parent.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout for this id and returns its binding, typed here as
    // MainActivityBinding.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of main_activity.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
