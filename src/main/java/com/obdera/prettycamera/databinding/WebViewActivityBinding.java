/*
 * Holds typed references to the web page screen's back button, progress bar, top bar, title text
 * and WebView, with no bindable data. Instances come from the inflate or bind helpers. Their short
 * forms forward DataBindingUtil's default component to the deprecated forms, which pass
 * R.layout.web_view_activity to ViewDataBinding and cast the result.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obdera.prettycamera.R;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, ProgressBar progressBar, View topView, AppCompatTextView tvTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are named by role rather than by layout id, so ivBack is exposed as backButton
    // and tvTitle as titleView.
    this.backButton = ivBack;
    this.progressBar = progressBar;
    this.topView = topView;
    this.titleView = tvTitle;
    this.webView = webView;
  }

  /**
   * Like every view field here, this is set once in the constructor and declared non-null.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final WebView webView;

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static WebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the inflated view is added to it only when attachToRoot
    // is true.
    return (WebViewActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.web_view_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WebViewActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.web_view_activity, null, false, component);
  }

  @Deprecated
  public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the library returns for this view and this layout id.
    return (WebViewActivityBinding)bind(component, view, R.layout.web_view_activity);
  }
}
