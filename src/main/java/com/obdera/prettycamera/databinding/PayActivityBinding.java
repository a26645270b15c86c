/*
 * Declares the typed view fields and the view-model slot for the payment screen's data-bound
 * layout; a generated subclass fills the fields and implements setViewModel. The static inflate
 * and bind overloads all route through ViewDataBinding with R.layout.pay_activity, so the object
 * returned is the binding class the data binding library maps to that layout. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.widget.textview.RoundTextView;
import com.obdera.prettycamera.R;
import com.obdera.prettycamera.ui.pay.PayViewModel;

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView goPaySubmit;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final AppCompatImageView payTopView;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvBottom;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final WebView webView;

  /**
   * Written only through the subclass's setViewModel and read by getViewModel and by the
   * subclass's executeBindings; it is null until a view model is set.
   */
  @Bindable
  protected PayViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers; the
   * implementation passes 2, for goodsLoading and goodsList.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView goPaySubmit, AppCompatImageView ivBack, ConstraintLayout payLayout,
      AppCompatImageView payTopView, RecyclerView goodsList, AppCompatTextView tvAgree,
      AppCompatTextView tvBottom, AppCompatTextView tvPolicy, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goPaySubmit = goPaySubmit;
    this.ivBack = ivBack;
    this.payLayout = payLayout;
    this.payTopView = payTopView;
    this.goodsList = goodsList;
    this.tvAgree = tvAgree;
    this.tvBottom = tvBottom;
    this.tvPolicy = tvPolicy;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment, so the returned root stands alone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id picks which binding class is created; a mismatch between this id and the
    // layout's generated binding would break the cast to PayActivityBinding.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view from pay_activity and casts the library's result to this
    // type.
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
