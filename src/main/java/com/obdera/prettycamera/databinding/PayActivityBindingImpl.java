/*
 * Binds the payment screen's views to a PayViewModel, watching two LiveData values: a loading flag
 * that toggles a progress bar against the goods list, and the goods list itself, which is handed
 * to PayActivity.updateAdapter. Changes from setViewModel, either LiveData or invalidateAll set
 * bits in mDirtyFlags; executeBindings snapshots and clears them and uses the masks 0xd and 0xe to
 * redo only the visibility work or only the adapter work.
 */
package com.obdera.prettycamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.prettycamera.R;

/**
 * Unlike the main screen's binding, this class installs no click listeners; its only outputs are
 * two visibility values and the adapter update.
 */
public class PayActivityBindingImpl extends PayActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These eight views carry no expressions and are found by id into slots 3 to 10; slots 0
        // to 2 are the root, goodsList and the progress bar, found through layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.payTopView, 5);
        sViewsWithIds.put(R.id.payLayout, 6);
        sViewsWithIds.put(R.id.goPaySubmit, 7);
        sViewsWithIds.put(R.id.tvAgree, 8);
        sViewsWithIds.put(R.id.tvPolicy, 9);
        sViewsWithIds.put(R.id.tvBottom, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * An unnamed progress bar, visible only while goodsLoading is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are needed because the highest index used is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: goodsLoading is registered as slot 0 and goodsList as slot 1, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.github.widget.textview.RoundTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags mapBindings used leaves View.getTag free for app code.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.goodsList.setTag(null);
        setRootTag(root);
        // The first pass runs with the invalidate flag, so the views and the adapter get initial
        // values even with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which lies inside 0xf, 0xd and 0xe, so every branch of
                // executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the viewModel variable id; other ids return false, and an object that is not a
        // PayViewModel fails at the cast.
        if (5 == variableId) {
            setViewModel((com.obdera.prettycamera.ui.pay.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obdera.prettycamera.ui.pay.PayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new view model re-registers both LiveData values
            // and refreshes visibility and the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 is goodsLoading, 1
        // is goodsList; any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoodsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGoodsList((androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoodsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelGoodsLoading, int fieldId) {
        // A LiveData reports fieldId 0 for a value change; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is only in 0xd, so a loading change updates visibility but does not
                    // rerun updateAdapter.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGoodsList(androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>> ViewModelGoodsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is only in 0xe, so a list change reruns updateAdapter without touching
                    // visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change during this pass sets new
        // bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<galbedex.lib.entity.AppGoods>> ViewModelGoodsList = null;
        java.lang.Boolean ViewModelGoodsLoadingGetValue = null;
        java.util.List<galbedex.lib.entity.AppGoods> ViewModelGoodsListGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGoodsLoading = null;
        int ViewModelGoodsLoadingViewVISIBLEViewGONE = 0;
        com.obdera.prettycamera.ui.pay.PayViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGoodsLoadingGetValue = false;
        int ViewModelGoodsLoadingViewINVISIBLEViewVISIBLE = 0;

        // 0xf covers all four input flags, so the reads below are skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is goodsLoading (0x1), viewModel (0x4) and invalidate (0x8); it leaves out the
            // list flag 0x2.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.goodsLoading
                    ViewModelGoodsLoading = viewModel.getGoodsLoading();
                }
                // Re-registering slot 0 moves the observer to the current LiveData; null drops the
                // previous observation.
                updateLiveDataRegistration(0, ViewModelGoodsLoading);

                if (ViewModelGoodsLoading != null) {
                    // read viewModel.goodsLoading.getValue
                    ViewModelGoodsLoadingGetValue = ViewModelGoodsLoading.getValue();
                }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.goodsLoading.getValue)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelGoodsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelGoodsLoadingGetValue);
                // These bits only record the chosen branch in the local copy; the stored flags are
                // already zero.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelGoodsLoadingGetValue) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.goodsLoading.getValue) ? View.VISIBLE : View.GONE
                    ViewModelGoodsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGoodsLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.goodsLoading.getValue) ? View.INVISIBLE : View.VISIBLE
                    ViewModelGoodsLoadingViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGoodsLoadingGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // 0xe is goodsList (0x2), viewModel (0x4) and invalidate (0x8); it leaves out the
            // loading flag 0x1.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.goodsList
                    ViewModelGoodsList = viewModel.getGoodsList();
                }
                // Same re-registration as slot 0, for the list LiveData.
                updateLiveDataRegistration(1, ViewModelGoodsList);


                // A null view model, null LiveData or unset value all leave the list value null.
                if (ViewModelGoodsList != null) {
                        // read viewModel.goodsList.getValue
                        ViewModelGoodsListGetValue = ViewModelGoodsList.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Worked case: loading true gives the progress bar VISIBLE and goodsList INVISIBLE.
            // False, null or no view model gives the bar GONE and the list VISIBLE; the list stays
            // INVISIBLE rather than GONE while loading.
            this.mboundView2.setVisibility(ViewModelGoodsLoadingViewVISIBLEViewGONE);
            this.goodsList.setVisibility(ViewModelGoodsLoadingViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // updateAdapter may receive null when there is no view model or no list value yet. A
            // full invalidate or new view model reaches this call together with the visibility
            // update.
            com.obdera.prettycamera.ui.pay.PayActivity.updateAdapter(this.goodsList, ViewModelGoodsListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goodsLoading
        flag 1 (0x2L): viewModel.goodsList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flags 4 and 6 (0x10L, 0x40L): viewModel.goodsLoading.getValue is false
        flags 5 and 7 (0x20L, 0x80L): viewModel.goodsLoading.getValue is true
    */
}
