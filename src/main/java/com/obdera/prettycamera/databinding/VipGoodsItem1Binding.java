/*
 * Declares the typed view handles and the goods value for the vip_goods_item1 layout, and leaves
 * setGoods to the concrete binding. Callers get an instance through the inflate or bind helpers.
 * The short overloads pass DataBindingUtil's default component to the longer ones. Those hand
 * R.layout.vip_goods_item1 to ViewDataBinding for inflation or binding and cast the result.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obdera.prettycamera.R;

import galbedex.lib.entity.AppGoods;

public abstract class VipGoodsItem1Binding extends ViewDataBinding {
  /**
   * Holds the last value given to setGoods. getGoods returns it as is, and it stays null until a
   * value is set.
   */
  @Bindable
  protected AppGoods mGoods;

  protected VipGoodsItem1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView discount, AppCompatImageView goodsBackground,
      AppCompatTextView itemSelected, ConstraintLayout rootLayout, AppCompatTextView goodsName,
      AppCompatTextView nowPrice, AppCompatTextView originPrice) {
    // The only concrete subclass shown passes 0 for _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.discount = discount;
    this.goodsBackground = goodsBackground;
    this.itemSelected = itemSelected;
    this.rootLayout = rootLayout;
    this.goodsName = goodsName;
    this.nowPrice = nowPrice;
    this.originPrice = originPrice;
  }

  /**
   * Like every view field here, this is assigned once in the constructor and declared non-null.
   */
  @NonNull
  public final AppCompatImageView discount;

  @NonNull
  public final AppCompatImageView goodsBackground;

  @NonNull
  public final AppCompatTextView itemSelected;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView goodsName;

  @NonNull
  public final AppCompatTextView nowPrice;

  @NonNull
  public final AppCompatTextView originPrice;

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind, so the name and
   * price texts refresh on the next binding pass.
   */
  public abstract void setGoods(@Nullable AppGoods goods);

  @Nullable
  public AppGoods getGoods() {
    return mGoods;
  }

  @NonNull
  public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static VipGoodsItem1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return (VipGoodsItem1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.vip_goods_item1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return (VipGoodsItem1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.vip_goods_item1, null, false, component);
  }

  @Deprecated
  public static VipGoodsItem1Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the library returns for this view and layout id.
    return (VipGoodsItem1Binding)bind(component, view, R.layout.vip_goods_item1);
  }
}
