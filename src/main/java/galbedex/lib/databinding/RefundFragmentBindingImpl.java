/*
 * Binds a RefundViewModel's LiveData values to the refund screen: text for the order number field,
 * order id, trade number, status, goods name, times and amount; visibility of a hint layout, two
 * progress bars and the refund button; and the query button's text and enabled state. Each of
 * twelve LiveData objects is observed in its own slot, and a change sets that slot's bit in
 * dirtyFlags, while setViewModel and invalidateAll set bits 0x1000 and 0x2000, which every block
 * also tests. requestRebind then leads to executeBindings, which snapshots and clears the flags,
 * re-reads only the LiveData whose bits are set, derives booleans by adding branch bits above
 * 0x3fff to its local copy, and writes only the affected views. The order number field is two-way:
 * an inverse listener, attached whenever bit 0x2000 is set, writes the typed text back into
 * orderNo, and that change comes back through the same pass.
 */
package galbedex.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import galbedex.lib.R;
import galbedex.lib.BR;
import galbedex.lib.ui.order.RefundViewModel;

/**
 * ✅ 退款页面 ViewBinding 实现类
 * <p>功能：
 * <ul>
 *   <li>　绑定页面所有可见控件（订单号、状态、金额、时间等）</li>
 *   <li>　实现双向数据绑定（EditText 与 MutableLiveData）</li>
 *   <li>　根据数据状态动态控制控件可见性与可点击性</li>
 *   <li>　管理 ViewModel 中的 LiveData 订阅关系</li>
 * </ul>
 */
public class RefundFragmentBindingImpl extends RefundFragmentBinding  {

    /**
     * Always null, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but carry no binding expression, mapped to fixed indices 15 to 23 of
        // the bindings array so that mapBindings can place them for the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTip, 15);
        sViewsWithIds.put(R.id.tvDetail, 16);
        sViewsWithIds.put(R.id.labelAmount, 17);
        sViewsWithIds.put(R.id.labelId, 18);
        sViewsWithIds.put(R.id.labelTradeNo, 19);
        sViewsWithIds.put(R.id.labelStatus, 20);
        sViewsWithIds.put(R.id.labelGoodsName, 21);
        sViewsWithIds.put(R.id.labelCreateTime, 22);
        sViewsWithIds.put(R.id.labelPayTime, 23);
    }
    /**
     * Bits 0 to 11 each stand for one observer slot, 0x1000 means the view model was replaced, and
     * 0x2000 means a full invalidation. The starting value -1L makes everything pending until the
     * constructor's invalidateAll replaces it with 0x2000. Every read and write holds the lock on
     * this.
     */
    private long dirtyFlags = -1L;
    /**
     * Bound views that the base class does not expose. The constructor assigns them from fixed
     * indices of the bindings array, and executeBindings writes them directly.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final AppCompatTextView mboundView10;
    @NonNull
    private final AppCompatTextView mboundView11;
    @NonNull
    private final AppCompatTextView mboundView12;
    /**
     * The progress bar at index 14 is visible only while refunding and paySuccess are both true.
     * The one at index 3 follows loading.
     */
    @NonNull
    private final ProgressBar mboundView14;
    @NonNull
    private final ProgressBar mboundView3;
    @NonNull
    private final AppCompatTextView mboundView4;
    @NonNull
    private final AppCompatTextView mboundView7;
    @NonNull
    private final AppCompatTextView mboundView8;
    @NonNull
    private final AppCompatTextView mboundView9;

    /**
     * mapBindings walks the root's view tree and fills an array of 24 entries. Indices 0 to 14
     * hold views found through their binding tags, and 15 to 23 come from sViewsWithIds.
     */
    public RefundFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private RefundFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The 12 is the number of observer slots, and it matches cases 0 to 11 in onFieldChange.
        // The views that follow become the base class's public fields, among them btnQuery,
        // btnRefund, etOrderNo, layoutAmountHint and tvAmount.
        super(bindingComponent, root, 12
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                );
        // Clears the tag that mapBindings used to find each bound view, so the tree no longer
        // carries binding tags once the mapping is done.
        this.btnQuery.setTag(null);
        this.btnRefund.setTag(null);
        this.etOrderNo.setTag(null);
        this.layoutAmountHint.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.ProgressBar) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAmount.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full pass. Without it the views would stay empty until some LiveData
        // happened to change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. Pending bits can be dropped because 0x2000 lies
                // inside every block's mask, so the whole pass is recomputed. This bit is also the
                // only one that attaches the text watcher to etOrderNo.
                dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1L.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel, so the caller knows the variable
     * was not taken. A value of the wrong type for that id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RefundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RefundViewModel ViewModel) {
        // Bit 0x1000 is in every mask, so the next pass calls every getter on the new model and
        // re-registers each slot against its LiveData. A null model unregisters them all: texts
        // become null and every Boolean unboxes to false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps an observer slot to the handler that sets bit 1 << slot. Slots are assigned by the
        // updateLiveDataRegistration calls in executeBindings, not by the handler names; slot 0
        // carries orderId, slot 2 orderNo and slot 4 loading. An unknown slot returns false. A
        // true return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrderNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRemark((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelReason((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelQueryEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelGoodsName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPayTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelRefundEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelPayTimeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelCreateTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a notification carrying BR._all marks the slot dirty. Any other field id
     * returns false and changes nothing; the same rule holds for every handler below.
     */
    private boolean onChangeViewModelOrderNo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOrderNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 0 holds the orderId LiveData, so bit 0x1 re-runs the orderId and hint block
                // and rewrites the mboundView7 text.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 5 holds goodsName, and bit 0x20 refreshes only the mboundView10 text.
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 6 holds amount. Bit 0x40 reformats tvAmount, and because 0x40 is in mask
                // 0x3041 it also re-evaluates the amount hint's visibility.
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGoodsName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGoodsName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 7 holds paymentTime, and bit 0x80 refreshes the mboundView12 text.
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPayTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 8 holds statusText, and bit 0x100 refreshes the mboundView9 text.
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCreateTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCreateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 11 holds tradeNo, and bit 0x800 refreshes the mboundView8 text.
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 1 holds paySuccess. Bit 0x2 is in masks 0x3002 and 0x3202, so it drives
                // btnRefund's visibility and the refund progress bar.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQueryEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelQueryEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 4 holds loading. Bit 0x10 updates progress bar 3 and btnQuery's text, and
                // through mask 0x3214 it also updates btnQuery's enabled state.
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefundEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRefundEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 9 holds refunding. Bit 0x200 updates btnRefund's text, the refund progress
                // bar and, through mask 0x3214, the query button's enabled state.
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayTimeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPayTimeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 10 holds payTimeVisible, and bit 0x400 toggles mboundView4.
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelReason(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelReason, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 3 holds createTime, and bit 0x8 refreshes the mboundView11 text.
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemark(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRemark, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Slot 2 holds orderNo. Bit 0x4 rewrites etOrderNo's text and, through mask
                // 0x3214, re-checks whether the query button may be enabled.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshot and cleared under the lock. A change that arrives during this
        // pass sets fresh bits in the field and leads to another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals start as null, false or 0. A value whose block is skipped is never written to a
        // view, because each view write tests the same mask as the block that computes its value.
        LiveData<String> viewModelOrderId = null;
        String viewModelOrderIdGetValue = null;
        boolean viewModelOrderIdGetValueJavaLangObjectNull = false;
        LiveData<Boolean> viewModelPaySuccess = null;
        Boolean viewModelPaySuccessGetValue = null;
        boolean viewModelPaySuccessGetValue_1 = false;
        int viewModelPaySuccessViewVISIBLEViewGONE = 0;
        boolean viewModelPaySuccessNot = false;
        LiveData<String> viewModelOrderNo = null;
        String viewModelOrderNoGetValue = null;
        boolean viewModelOrderNoGetValueJavaLangObjectNotNull = false;
        boolean viewModelOrderNoGetValueNotEmpty = false;
        LiveData<String> viewModelCreateTime = null;
        String viewModelCreateTimeGetValue = null;
        LiveData<Boolean> viewModelLoading = null;
        boolean viewModelLoadingGetValue = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        String viewModelLoadingStringEmptyStringQuery = null;
        boolean viewModelLoadingNot = false;
        LiveData<String> viewModelGoodsName = null;
        String viewModelGoodsNameGetValue = null;
        LiveData<String> viewModelAmount = null;
        String viewModelAmountGetValue = null;
        boolean viewModelAmountGetValueJavaLangObjectNull = false;
        String stringYuanViewModelAmountGetValue = null;
        LiveData<String> viewModelPaymentTime = null;
        String viewModelPaymentTimeGetValue = null;
        LiveData<String> viewModelStatusText = null;
        String viewModelStatusTextGetValue = null;
        LiveData<Boolean> viewModelRefunding = null;
        Boolean viewModelRefundingGetValue = null;
        boolean viewModelRefundingGetValue_1 = false;
        String viewModelRefundingStringEmptyStringRefund = null;
        boolean viewModelRefundingNot = false;
        LiveData<Boolean> viewModelPayTimeVisible = null;
        boolean viewModelPayTimeVisibleGetValue = false;
        int viewModelPayTimeVisibleViewVISIBLEViewGONE = 0;
        LiveData<String> viewModelTradeNo = null;
        String viewModelTradeNoGetValue = null;
        boolean viewModelOrderIdOrAmountNull = false;
        int viewModelOrderIdOrAmountNullViewGONEViewVISIBLE = 0;
        boolean viewModelLoadingNotAndRefundingNot = false;
        boolean viewModelRefundingNotOrPaySuccessNot = false;
        int viewModelRefundingNotOrPaySuccessNotViewGONEViewVISIBLE = 0;
        boolean viewModelIdleAndOrderNoNotNull = false;
        boolean viewModelQueryEnabled = false;

        // 批量获取ViewModel引用（优化避免重复访问）
        RefundViewModel viewModel = mViewModel;

        // 0x3fff covers all fourteen bits that can be set on the field. Bits above it are branch
        // markers that exist only in this local copy.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Mask 0x3041 covers orderId (0x1) and amount (0x40). orderId is re-read when only
            // amount changed because the hint's visibility needs both values.
            if ((dirtyFlags & 0x3041L) != 0) {
                if (viewModel != null) {
                    // read viewModel.orderId
                    viewModelOrderId = viewModel.getOrderId();
                }
                // Points slot 0's observer at the current LiveData. If no view model is set, the
                // null argument drops the observation.
                updateLiveDataRegistration(0, viewModelOrderId);

                if (viewModelOrderId != null) {
                    // read viewModel.orderId.getValue()
                    viewModelOrderIdGetValue = viewModelOrderId.getValue();
                }

                // read viewModel.orderId.getValue() == null
                viewModelOrderIdGetValueJavaLangObjectNull = (viewModelOrderIdGetValue) == (null);
                if ((dirtyFlags & 0x3041L) != 0) {
                    if (viewModelOrderIdGetValueJavaLangObjectNull) {
                        // A null orderId sets 0x2000000000; otherwise 0x1000000000 is set, which
                        // later makes the pass read amount. The amount read is needed only when
                        // orderId alone cannot decide the OR.
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            }

            // safeUnbox turns a null paySuccess into false, so an unset value hides btnRefund.
            if ((dirtyFlags & 0x3002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paySuccess
                    viewModelPaySuccess = viewModel.getPaySuccess();
                }
                updateLiveDataRegistration(1, viewModelPaySuccess);

                if (viewModelPaySuccess != null) {
                    // read viewModel.paySuccess.getValue()
                    viewModelPaySuccessGetValue = viewModelPaySuccess.getValue();
                }

                viewModelPaySuccessGetValue_1 = ViewDataBinding.safeUnbox(viewModelPaySuccessGetValue);
                if ((dirtyFlags & 0x3002L) != 0) {
                    if (viewModelPaySuccessGetValue_1) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                    }
                }

                // read viewModel.paySuccess.getValue() ? View.VISIBLE : View.GONE
                viewModelPaySuccessViewVISIBLEViewGONE = ((viewModelPaySuccessGetValue_1) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x3004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.orderNo
                    viewModelOrderNo = viewModel.getOrderNo();
                }
                updateLiveDataRegistration(2, viewModelOrderNo);

                if (viewModelOrderNo != null) {
                    // read viewModel.orderNo.getValue()
                    viewModelOrderNoGetValue = viewModelOrderNo.getValue();
                }
            }

            if ((dirtyFlags & 0x3008L) != 0) {
                if (viewModel != null) {
                    // read viewModel.createTime
                    viewModelCreateTime = viewModel.getCreateTime();
                }
                updateLiveDataRegistration(3, viewModelCreateTime);

                if (viewModelCreateTime != null) {
                    // read viewModel.createTime.getValue()
                    viewModelCreateTimeGetValue = viewModelCreateTime.getValue();
                }
            }

            // Mask 0x3214 is orderNo (0x4), loading (0x10) and refunding (0x200), because the
            // query button's enabled state depends on all three. Outputs that depend only on
            // loading are gated further by 0x3010.
            if ((dirtyFlags & 0x3214L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(4, viewModelLoading);

                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0x3010L) != 0) {
                    if (viewModelLoadingGetValue) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // With loading true, progress bar 3 is VISIBLE and btnQuery shows ""; with loading
                // false or null, the bar is GONE and the button shows "查询".
                if ((dirtyFlags & 0x3010L) != 0) {
                    // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.loading.getValue() ? "" : "查询"
                    viewModelLoadingStringEmptyStringQuery = ((viewModelLoadingGetValue) ? ("") : ("查询"));
                }

                // read !viewModel.loading.getValue()
                viewModelLoadingNot = !viewModelLoadingGetValue;
                if ((dirtyFlags & 0x3214L) != 0) {
                    // Not loading sets 0x8000000, which makes the pass fetch refunding to finish
                    // the check that the screen is neither loading nor refunding. While loading,
                    // refunding is not needed for that check.
                    if (viewModelLoadingNot) {
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x3020L) != 0) {
                if (viewModel != null) {
                    // read viewModel.goodsName
                    viewModelGoodsName = viewModel.getGoodsName();
                }
                updateLiveDataRegistration(5, viewModelGoodsName);

                if (viewModelGoodsName != null) {
                    // read viewModel.goodsName.getValue()
                    viewModelGoodsNameGetValue = viewModelGoodsName.getValue();
                }
            }

            if ((dirtyFlags & 0x3040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount = viewModel.getAmount();
                }
                updateLiveDataRegistration(6, viewModelAmount);

                if (viewModelAmount != null) {
                    // read viewModel.amount.getValue()
                    viewModelAmountGetValue = viewModelAmount.getValue();
                }

                // read "¥" + viewModel.amount.getValue()
                stringYuanViewModelAmountGetValue = "\u00a5" + viewModelAmountGetValue;
            }

            if ((dirtyFlags & 0x3080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paymentTime
                    viewModelPaymentTime = viewModel.getPaymentTime();
                }
                updateLiveDataRegistration(7, viewModelPaymentTime);

                if (viewModelPaymentTime != null) {
                    // read viewModel.paymentTime.getValue()
                    viewModelPaymentTimeGetValue = viewModelPaymentTime.getValue();
                }
            }

            if ((dirtyFlags & 0x3100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.getStatusText();
                }
                updateLiveDataRegistration(8, viewModelStatusText);

                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusTextGetValue = viewModelStatusText.getValue();
                }
            }

            // Mask 0x3202 includes paySuccess (0x2) because the refund progress bar needs both
            // values. btnRefund's text depends on refunding alone and is gated by 0x3200.
            if ((dirtyFlags & 0x3202L) != 0) {
                if (viewModel != null) {
                    // read viewModel.refunding
                    viewModelRefunding = viewModel.getRefunding();
                }
                updateLiveDataRegistration(9, viewModelRefunding);

                if (viewModelRefunding != null) {
                    // read viewModel.refunding.getValue()
                    viewModelRefundingGetValue = viewModelRefunding.getValue();
                }

                viewModelRefundingGetValue_1 = ViewDataBinding.safeUnbox(viewModelRefundingGetValue);
                if ((dirtyFlags & 0x3200L) != 0) {
                    if (viewModelRefundingGetValue_1) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x3200L) != 0) {
                    // read viewModel.refunding.getValue() ? "" : "退款"
                    viewModelRefundingStringEmptyStringRefund = ((viewModelRefundingGetValue_1) ? ("") : ("退款"));
                }

                // read !viewModel.refunding.getValue()
                viewModelRefundingNot = !viewModelRefundingGetValue_1;
                if ((dirtyFlags & 0x3202L) != 0) {
                    // Refunding sets 0x10000, which makes the pass read paySuccess for the
                    // progress bar. Not refunding sets 0x20000, and the OR below is already true
                    // without it.
                    if (viewModelRefundingNot) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }

            if ((dirtyFlags & 0x3400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.payTimeVisible
                    viewModelPayTimeVisible = viewModel.getPayTimeVisible();
                }
                // A null payTimeVisible unboxes to false, so mboundView4 is GONE until the value
                // is true.
                updateLiveDataRegistration(10, viewModelPayTimeVisible);

                // read viewModel.payTimeVisible.getValue()
                viewModelPayTimeVisibleGetValue = ViewDataBinding.safeUnbox(viewModelPayTimeVisible != null ? viewModelPayTimeVisible.getValue() : null);
                if ((dirtyFlags & 0x3400L) != 0) {
                    if (viewModelPayTimeVisibleGetValue) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }

                // read viewModel.payTimeVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelPayTimeVisibleViewVISIBLEViewGONE = ((viewModelPayTimeVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x3800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tradeNo
                    viewModelTradeNo = viewModel.getTradeNo();
                }
                // Slot 11 is tradeNo, written to mboundView8.
                updateLiveDataRegistration(11, viewModelTradeNo);

                if (viewModelTradeNo != null) {
                    // read viewModel.tradeNo.getValue()
                    viewModelTradeNoGetValue = viewModelTradeNo.getValue();
                }
            }
        }
        // batch finished

        // orderId is not null: amount decides whether the amount hint is hidden
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if (viewModel != null) {
                viewModelAmount = viewModel.getAmount();
            }
            // This registers slot 6 with the same getAmount() LiveData that the 0x3040 block may
            // already have registered in this pass.
            updateLiveDataRegistration(6, viewModelAmount);

            if (viewModelAmount != null) {
                viewModelAmountGetValue = viewModelAmount.getValue();
            }

            // Read only when orderId is present. With orderId null, the OR below short-circuits
            // and amountNull stays false.
            viewModelAmountGetValueJavaLangObjectNull = (viewModelAmountGetValue) == (null);
        }

        // not loading: refunding decides whether the query button may be enabled
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (viewModel != null) {
                viewModelRefunding = viewModel.getRefunding();
            }
            updateLiveDataRegistration(9, viewModelRefunding);

            if (viewModelRefunding != null) {
                viewModelRefundingGetValue = viewModelRefunding.getValue();
            }

            // Reached when loading is false, including passes where only orderNo or loading
            // changed and the refunding block did not run.
            viewModelRefundingGetValue_1 = ViewDataBinding.safeUnbox(viewModelRefundingGetValue);
            if ((dirtyFlags & 0x3200L) != 0) {
                if (viewModelRefundingGetValue_1) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // Supplies the second operand of the check below that the screen is neither loading
            // nor refunding.
            viewModelRefundingNot = !viewModelRefundingGetValue_1;
            if ((dirtyFlags & 0x3202L) != 0) {
                if (viewModelRefundingNot) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }

        if ((dirtyFlags & 0x3214L) != 0) {
            // read !viewModel.loading && !viewModel.refunding
            viewModelLoadingNotAndRefundingNot = ((viewModelLoadingNot) ? (viewModelRefundingNot) : (false));
            if ((dirtyFlags & 0x3214L) != 0) {
                if (viewModelLoadingNotAndRefundingNot) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }

        if ((dirtyFlags & 0x3041L) != 0) {
            // read viewModel.orderId.getValue() == null || viewModel.amount.getValue() == null
            viewModelOrderIdOrAmountNull = ((viewModelOrderIdGetValueJavaLangObjectNull) ? (true) : (viewModelAmountGetValueJavaLangObjectNull));
            if ((dirtyFlags & 0x3041L) != 0) {
                if (viewModelOrderIdOrAmountNull) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }

            viewModelOrderIdOrAmountNullViewGONEViewVISIBLE = ((viewModelOrderIdOrAmountNull) ? (View.GONE) : (View.VISIBLE));
        }

        // refunding: paySuccess decides whether the refund progress is shown
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                viewModelPaySuccess = viewModel.getPaySuccess();
            }
            updateLiveDataRegistration(1, viewModelPaySuccess);

            if (viewModelPaySuccess != null) {
                viewModelPaySuccessGetValue = viewModelPaySuccess.getValue();
            }

            viewModelPaySuccessGetValue_1 = ViewDataBinding.safeUnbox(viewModelPaySuccessGetValue);
            if ((dirtyFlags & 0x3002L) != 0) {
                if (viewModelPaySuccessGetValue_1) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }
            }

            // Used only in the OR below, and only when refunding is true; otherwise that OR is
            // already true.
            viewModelPaySuccessNot = !viewModelPaySuccessGetValue_1;
        }

        // idle: orderNo must not be null for the query button
        if ((dirtyFlags & 0x200000L) != 0) {
            if (viewModel != null) {
                viewModelOrderNo = viewModel.getOrderNo();
            }
            updateLiveDataRegistration(2, viewModelOrderNo);

            if (viewModelOrderNo != null) {
                viewModelOrderNoGetValue = viewModelOrderNo.getValue();
            }

            // Fetched only when idle. Otherwise the AND below is false without it.
            viewModelOrderNoGetValueJavaLangObjectNotNull = (viewModelOrderNoGetValue) != (null);
        }

        if ((dirtyFlags & 0x3202L) != 0) {
            // read !viewModel.refunding || !viewModel.paySuccess
            viewModelRefundingNotOrPaySuccessNot = ((viewModelRefundingNot) ? (true) : (viewModelPaySuccessNot));
            if ((dirtyFlags & 0x3202L) != 0) {
                if (viewModelRefundingNotOrPaySuccessNot) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
            }

            viewModelRefundingNotOrPaySuccessNotViewGONEViewVISIBLE = ((viewModelRefundingNotOrPaySuccessNot) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x3214L) != 0) {
            // Sets 0x80000000 only when idle and orderNo is non-null; that bit triggers the
            // emptiness check below.
            viewModelIdleAndOrderNoNotNull = ((viewModelLoadingNotAndRefundingNot) ? (viewModelOrderNoGetValueJavaLangObjectNotNull) : (false));
            if ((dirtyFlags & 0x3214L) != 0) {
                if (viewModelIdleAndOrderNoNotNull) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }

        // idle and orderNo not null: orderNo must not be empty either
        if ((dirtyFlags & 0x80000000L) != 0) {
            if (viewModel != null) {
                viewModelOrderNo = viewModel.getOrderNo();
            }
            updateLiveDataRegistration(2, viewModelOrderNo);

            if (viewModelOrderNo != null) {
                viewModelOrderNoGetValue = viewModelOrderNo.getValue();
            }

            // The null branch cannot decide the result here, because this block runs only after
            // orderNo was found non-null.
            viewModelOrderNoGetValueNotEmpty = !((viewModelOrderNoGetValue != null) ? (viewModelOrderNoGetValue.isEmpty()) : (false));
        }

        // The query button is enabled only when idle and orderNo is non-null and non-empty. With
        // loading and refunding false, "" gives false and "R1" gives true. The result is applied
        // only when one of the 0x3214 bits was set.
        boolean btnQueryEnabledDirty = (dirtyFlags & 0x3214L) != 0;
        viewModelQueryEnabled = ((btnQueryEnabledDirty && viewModelIdleAndOrderNoNotNull) ? (viewModelOrderNoGetValueNotEmpty) : (false));

        if ((dirtyFlags & 0x3004L) != 0) {
                // Writes the model's orderNo into the field. This also runs after the inverse
                // listener stores typed text, because that store sets bit 0x4.
                TextViewBindingAdapter.setText(this.etOrderNo, viewModelOrderNoGetValue);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // Attached only on invalidation passes (0x2000), not on setViewModel. The listener
                // reads mViewModel each time it fires, so it follows a later model anyway.
                TextViewBindingAdapter.setTextWatcher(this.etOrderNo, null, null, null, etOrderNoandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3041L) != 0) {
                // Visible only when orderId and amount are both non-null.
                this.layoutAmountHint.setVisibility(viewModelOrderIdOrAmountNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView10, viewModelGoodsNameGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView11, viewModelCreateTimeGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView12, viewModelPaymentTimeGetValue);
        }
        if ((dirtyFlags & 0x3202L) != 0) {
                this.mboundView14.setVisibility(viewModelRefundingNotOrPaySuccessNotViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
                this.mboundView3.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.btnQuery, viewModelLoadingStringEmptyStringQuery);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
                this.mboundView4.setVisibility(viewModelPayTimeVisibleViewVISIBLEViewGONE);
        }
        // Mask 0x3001 covers only orderId and the two global bits; an amount change does not
        // rewrite this text.
        if ((dirtyFlags & 0x3001L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView7, viewModelOrderIdGetValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView8, viewModelTradeNoGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView9, viewModelStatusTextGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
                TextViewBindingAdapter.setText(this.tvAmount, stringYuanViewModelAmountGetValue);
        }
        if (btnQueryEnabledDirty) {
                // Skipped when none of the 0x3214 bits is set, so the button keeps its previous
                // enabled state.
                this.btnQuery.setEnabled(viewModelQueryEnabled);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
                // VISIBLE only when paySuccess is true. Null or false hides the refund button.
                this.btnRefund.setVisibility(viewModelPaySuccessViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
                // Depends on refunding alone and ignores paySuccess.
                TextViewBindingAdapter.setText(this.btnRefund, viewModelRefundingStringEmptyStringRefund);
        }

    }
        // Writes the EditText's text back into viewModel.orderNo
        private InverseBindingListener etOrderNoandroidTextAttrChanged = new InverseBindingListener() {

            // Called when the EditText's text changes, through the watcher attached during
            // invalidation passes. It reads the field's current text instead of receiving the
            // value as an argument.
            @Override
            public void onChange() {
                // Inverse of viewModel.orderNo
                //         is viewModel.getOrderNo().setValue((String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etOrderNo);
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.orderNo != null
                boolean viewModelOrderNoJavaLangObjectNull = false;
                // viewModel.orderNo
                MutableLiveData<java.lang.String> viewModelOrderNo = null;
                // viewModel
                RefundViewModel viewModel = mViewModel;



                // Holds viewModel != null. With no model, the typed text is not stored anywhere.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelOrderNo = viewModel.getOrderNo();

                    // Holds viewModel.orderNo != null. A model without that LiveData also drops
                    // the text.
                    viewModelOrderNoJavaLangObjectNull = (viewModelOrderNo) != (null);
                    if (viewModelOrderNoJavaLangObjectNull) {




                        // Setting the value notifies slot 2's observer, which sets bit 0x4 and
                        // schedules a rebind. That pass rewrites etOrderNo with the same string
                        // and re-evaluates whether the query button is enabled.
                        viewModelOrderNo.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };

}
