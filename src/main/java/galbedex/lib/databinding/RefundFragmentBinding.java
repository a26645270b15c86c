/*
 * Holds the views of the refund_fragment layout and the RefundViewModel they show, for a subclass
 * that does the actual binding. Callers get an instance from one of the static inflate or bind
 * methods. Each of them passes R.layout.refund_fragment and a binding component to
 * ViewDataBinding, which builds the binding. The variants without a component use
 * DataBindingUtil.getDefaultComponent(). The view fields are fixed by the constructor, while the
 * view model changes only through the subclass's setViewModel.
 */
package galbedex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galbedex.lib.R;

/**
 * Base binding of the refund_fragment layout. The refund page; its Impl binds the order found and the refund state.
 */
public abstract class RefundFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etOrderNo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelAmount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelCreateTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelGoodsName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelId;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelPayTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelStatus;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView labelTradeNo;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutAmountHint;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAmount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnQuery;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnRefund;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip;

  /**
   * Null until a view model has been set; getViewModel only reads this field, so it returns null
   * before then.
   */
  @Nullable
  protected galbedex.lib.ui.order.RefundViewModel mViewModel;

  /**
   * Each view argument is stored in the final field of the same name, and the first three
   * arguments go unchanged to ViewDataBinding. The caller must pass views that belong to this
   * layout, because none of them is looked up or checked here.
   */
  protected RefundFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatEditText etOrderNo,
      androidx.appcompat.widget.AppCompatTextView labelAmount,
      androidx.appcompat.widget.AppCompatTextView labelCreateTime,
      androidx.appcompat.widget.AppCompatTextView labelGoodsName,
      androidx.appcompat.widget.AppCompatTextView labelId,
      androidx.appcompat.widget.AppCompatTextView labelPayTime,
      androidx.appcompat.widget.AppCompatTextView labelStatus,
      androidx.appcompat.widget.AppCompatTextView labelTradeNo,
      androidx.constraintlayout.widget.ConstraintLayout layoutAmountHint,
      androidx.appcompat.widget.AppCompatTextView tvAmount,
      androidx.appcompat.widget.AppCompatTextView tvDetail,
      androidx.appcompat.widget.AppCompatTextView btnQuery,
      androidx.appcompat.widget.AppCompatTextView btnRefund,
      androidx.appcompat.widget.AppCompatTextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOrderNo = etOrderNo;
    this.labelAmount = labelAmount;
    this.labelCreateTime = labelCreateTime;
    this.labelGoodsName = labelGoodsName;
    this.labelId = labelId;
    this.labelPayTime = labelPayTime;
    this.labelStatus = labelStatus;
    this.labelTradeNo = labelTradeNo;
    this.layoutAmountHint = layoutAmountHint;
    this.tvAmount = tvAmount;
    this.tvDetail = tvDetail;
    this.btnQuery = btnQuery;
    this.btnRefund = btnRefund;
    this.tvTip = tvTip;
  }

  /**
   * Abstract, so every subclass decides how the model is stored in mViewModel and how the views
   * are refreshed from it.
   */
  public abstract void setViewModel(@Nullable galbedex.lib.ui.order.RefundViewModel viewModel);

  @Nullable
  public galbedex.lib.ui.order.RefundViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RefundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null root with attachToRoot false leaves the inflated view detached from any
    // parent. The caller adds it to a parent later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RefundFragmentBinding>inflateInternal(inflater, R.layout.refund_fragment, null, false, component);
  }

  @NonNull
  public static RefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the deprecated overload only to supply the default component, so all inflation
    // paths end in one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RefundFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RefundFragmentBinding>inflateInternal(inflater, R.layout.refund_fragment, root, attachToRoot, component);
  }

  public static RefundFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding library which binding to build for an already inflated
    // view. The result is cast to this base type.
    return (RefundFragmentBinding)bind(component, view, R.layout.refund_fragment);
  }
}
