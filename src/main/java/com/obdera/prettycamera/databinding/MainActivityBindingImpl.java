/*
 * Connects the main screen's inflated views to a MainViewModel. Construction gathers 31 views into
 * a slot array and hands them to the base binding; executeBindings later pushes view-model state
 * onto them. Two inputs mark work in the shared mDirtyFlags bitmask: setViewModel and changes to
 * the observed configEnabled LiveData. The rebind they request reads and clears that mask under
 * the binding's lock. From it, configEnabled decides whether the config views or the alternate
 * container is shown, and the view model decides which click forwarders are wired to the buttons
 * and guard images.
 */
package com.obdera.prettycamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.prettycamera.R;

/**
 * Keeps one cached forwarder per click handler, so rebinding with a different view model repoints
 * the same listener objects instead of allocating new ones.
 */
public class MainActivityBindingImpl extends MainActivityBinding  {

    /**
     * Null here means the layout has no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here get no bound values in executeBindings, so mapBindings finds them by
        // id and puts them in slots 21 to 30; slots 0 to 20 are the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 21);
        sViewsWithIds.put(R.id.banner, 22);
        sViewsWithIds.put(R.id.viewCamera, 23);
        sViewsWithIds.put(R.id.ivAnim, 24);
        sViewsWithIds.put(R.id.ivFilter, 25);
        sViewsWithIds.put(R.id.ivCamera, 26);
        sViewsWithIds.put(R.id.ivAlbum, 27);
        sViewsWithIds.put(R.id.tvAnim, 28);
        sViewsWithIds.put(R.id.customBanner, 29);
        sViewsWithIds.put(R.id.layout3, 30);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * This container has no field in the base class and is reachable only through its slot; its
     * visibility is always the opposite of configLayout and configPanel.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView17;
    // listeners
    private FilterClickForward mViewModelFilterClickAndroidViewViewOnClickListener;
    /**
     * These five forwarders start null, are created on first use in executeBindings and then live
     * as long as the binding, each pointed at the current view model on every listener pass.
     */
    private VipClickForward mViewModelVipClickAndroidViewViewOnClickListener1;
    private HelpClickForward mViewModelHelpClickAndroidViewViewOnClickListener2;
    private AnimClickForward mViewModelAnimClickAndroidViewViewOnClickListener3;
    private AnimGuardClickForward mViewModelAnimGuardClickAndroidViewViewOnClickListener4;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 31-element array. The count must
        // cover the highest slot used, 30 from the id table, or the array would be too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only configEnabled, registered as slot 0.
        // The array indexes must follow the base constructor's parameter order; a wrong index
        // casts the wrong view and can throw ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[4]
            );
        // mapBindings located bound views through their layout tags; clearing each tag once the
        // view is stored leaves View.getTag free for app code.
        this.configLayout.setTag(null);
        this.ivAnimGuard1.setTag(null);
        this.ivAnimGuard2.setTag(null);
        this.ivAnimGuard3.setTag(null);
        this.ivAnimGuard4.setTag(null);
        this.ivAnimGuard5.setTag(null);
        this.ivAnimGuard6.setTag(null);
        this.ivAnimGuard7.setTag(null);
        this.ivAnimGuard8.setTag(null);
        this.ivAnimGuard9.setTag(null);
        this.ivAnimGuard10.setTag(null);
        this.ivHelp.setTag(null);
        this.layoutAnim.setTag(null);
        this.layoutFilter.setTag(null);
        this.layoutVip.setTag(null);
        this.configPanel.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.viewVip.setTag(null);
        this.viewAnim.setTag(null);
        this.viewFilter.setTag(null);
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Replaces the all-ones initial mask with the invalidate flag and schedules the first
        // pass, so views get initial values even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which lies inside both the 0x7 and the 0x6 masks, so the next
                // pass recomputes visibility and listeners; plain assignment is enough because
                // this bit already selects every branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from any change until the next executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the generated id of the viewModel variable, the same id notified in setViewModel.
        // Any other id leaves state untouched and returns false; a non-MainViewModel argument
        // fails at the cast.
        if (5 == variableId) {
            setViewModel((com.obdera.prettycamera.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obdera.prettycamera.ui.main.MainViewModel ViewModel) {
        // The field is written before the flag, and executeBindings reads mViewModel after taking
        // the flags, so the pass that sees flag 0x2 also sees the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in both masks, so a new view model re-registers configEnabled and rebuilds
            // the listeners.
            mDirtyFlags |= 0x2L;
        }
        // Tells callbacks registered on this binding that variable 5 changed, before the rebind is
        // queued.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; only slot 0,
        // configEnabled, exists, and unknown slots return false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfigEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfigEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConfigEnabled, int fieldId) {
        // A LiveData change arrives with fieldId 0, meaning the whole value changed; returning
        // true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 appears only in the 0x7 mask, so a configEnabled change recomputes
                    // visibility without touching click listeners.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving while this method
        // runs sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelConfigEnabledGetValue = false;
        java.lang.Boolean ViewModelConfigEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelConfigEnabled = null;
        int ViewModelConfigEnabledViewVISIBLEViewGONE = 0;
        FilterClickForward viewModelFilterClickAndroidViewViewOnClickListener = null;
        int ViewModelConfigEnabledViewGONEViewVISIBLE = 0;
        com.obdera.prettycamera.ui.main.MainViewModel viewModel = mViewModel;
        VipClickForward viewModelVipClickAndroidViewViewOnClickListener1 = null;
        HelpClickForward viewModelHelpClickAndroidViewViewOnClickListener2 = null;
        AnimClickForward viewModelAnimClickAndroidViewViewOnClickListener3 = null;
        AnimGuardClickForward viewModelAnimGuardClickAndroidViewViewOnClickListener4 = null;

        // 0x7 combines configEnabled (0x1), viewModel (0x2) and full invalidate (0x4); any one of
        // them recomputes both visibility values.
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model the LiveData stays null, which later unboxes to false.
            if (viewModel != null) {
                    // read viewModel.configEnabled
                    ViewModelConfigEnabled = viewModel.getConfigEnabled();
            }
            // Re-registering slot 0 on each pass moves the observer to the current LiveData;
            // passing null drops the old observation, so a replaced view model's LiveData stops
            // triggering rebinds.
            updateLiveDataRegistration(0, ViewModelConfigEnabled);

            if (ViewModelConfigEnabled != null) {
                // read viewModel.configEnabled.getValue
                ViewModelConfigEnabledGetValue = ViewModelConfigEnabled.getValue();
            }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.configEnabled.getValue)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelConfigEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelConfigEnabledGetValue);
            // These extra bits only mark in the local copy which branch was taken; mDirtyFlags has
            // already been cleared.
            if ((dirtyFlags & 0x7L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelConfigEnabledGetValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x8L;
                    }
            }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.configEnabled.getValue) ? View.VISIBLE : View.GONE
                    ViewModelConfigEnabledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelConfigEnabledGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.configEnabled.getValue) ? View.GONE : View.VISIBLE
                    ViewModelConfigEnabledViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelConfigEnabledGetValue) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x6 leaves out configEnabled, so listeners are rebuilt only for a new view model or a
        // full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {


            // If the view model is null, all five listener locals stay null and the setters below
            // clear click handling on every wired view.
            if (viewModel != null) {
                // read viewModel::onFilterClick
                viewModelFilterClickAndroidViewViewOnClickListener = (((mViewModelFilterClickAndroidViewViewOnClickListener == null) ? (mViewModelFilterClickAndroidViewViewOnClickListener = new FilterClickForward()) : mViewModelFilterClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onVipClick
                viewModelVipClickAndroidViewViewOnClickListener1 = (((mViewModelVipClickAndroidViewViewOnClickListener1 == null) ? (mViewModelVipClickAndroidViewViewOnClickListener1 = new VipClickForward()) : mViewModelVipClickAndroidViewViewOnClickListener1).setValue(viewModel));
                // read viewModel::onHelpClick
                viewModelHelpClickAndroidViewViewOnClickListener2 = (((mViewModelHelpClickAndroidViewViewOnClickListener2 == null) ? (mViewModelHelpClickAndroidViewViewOnClickListener2 = new HelpClickForward()) : mViewModelHelpClickAndroidViewViewOnClickListener2).setValue(viewModel));
                // read viewModel::onAnimClick
                viewModelAnimClickAndroidViewViewOnClickListener3 = (((mViewModelAnimClickAndroidViewViewOnClickListener3 == null) ? (mViewModelAnimClickAndroidViewViewOnClickListener3 = new AnimClickForward()) : mViewModelAnimClickAndroidViewViewOnClickListener3).setValue(viewModel));
                // read viewModel::onAnimGuardClick
                viewModelAnimGuardClickAndroidViewViewOnClickListener4 = (((mViewModelAnimGuardClickAndroidViewViewOnClickListener4 == null) ? (mViewModelAnimGuardClickAndroidViewViewOnClickListener4 = new AnimGuardClickForward()) : mViewModelAnimGuardClickAndroidViewViewOnClickListener4).setValue(viewModel));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Worked case: configEnabled true gives configLayout and configPanel VISIBLE and
            // mboundView17 GONE. False, a null value or a null view model all give the reverse,
            // because safeUnbox turns null into false.
            this.configLayout.setVisibility(ViewModelConfigEnabledViewVISIBLEViewGONE);
            this.configPanel.setVisibility(ViewModelConfigEnabledViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(ViewModelConfigEnabledViewGONEViewVISIBLE);
        }
        // One forwarder serves several views: all ten guard images share the anim-guard forwarder,
        // and vip, anim and filter each serve a layout plus a separate view.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivAnimGuard1.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard2.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard3.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard4.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard5.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard6.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard7.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard8.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard9.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivAnimGuard10.setOnClickListener(viewModelAnimGuardClickAndroidViewViewOnClickListener4);
            this.ivHelp.setOnClickListener(viewModelHelpClickAndroidViewViewOnClickListener2);
            this.layoutAnim.setOnClickListener(viewModelAnimClickAndroidViewViewOnClickListener3);
            this.layoutFilter.setOnClickListener(viewModelFilterClickAndroidViewViewOnClickListener);
            this.layoutVip.setOnClickListener(viewModelVipClickAndroidViewViewOnClickListener1);
            this.viewVip.setOnClickListener(viewModelVipClickAndroidViewViewOnClickListener1);
            this.viewAnim.setOnClickListener(viewModelAnimClickAndroidViewViewOnClickListener3);
            this.viewFilter.setOnClickListener(viewModelFilterClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class VipClickForward implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is replaced on each listener pass.
         */
        private com.obdera.prettycamera.ui.main.MainViewModel value;
        /**
         * Returning null for a null view model makes executeBindings install no listener rather
         * than one that would call through null.
         */
        public VipClickForward setValue(com.obdera.prettycamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having stored a non-null view model; executeBindings installs
            // this forwarder only in that case.
            this.value.onVipClick(arg0); 
        }
    }
    /**
     * Same pattern as VipClickForward, routing clicks to onAnimClick for layoutAnim and viewAnim.
     */
    public static class AnimClickForward implements android.view.View.OnClickListener{
        private com.obdera.prettycamera.ui.main.MainViewModel value;
        public AnimClickForward setValue(com.obdera.prettycamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnimClick(arg0); 
        }
    }
    /**
     * Same pattern, routing clicks from all ten guard images to onAnimGuardClick.
     */
    public static class AnimGuardClickForward implements android.view.View.OnClickListener{
        private com.obdera.prettycamera.ui.main.MainViewModel value;
        public AnimGuardClickForward setValue(com.obdera.prettycamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnimGuardClick(arg0); 
        }
    }
    /**
     * Same pattern, routing clicks from layoutFilter and viewFilter to onFilterClick.
     */
    public static class FilterClickForward implements android.view.View.OnClickListener{
        private com.obdera.prettycamera.ui.main.MainViewModel value;
        public FilterClickForward setValue(com.obdera.prettycamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFilterClick(arg0); 
        }
    }
    /**
     * Same pattern, routing clicks from ivHelp to onHelpClick.
     */
    public static class HelpClickForward implements android.view.View.OnClickListener{
        private com.obdera.prettycamera.ui.main.MainViewModel value;
        public HelpClickForward setValue(com.obdera.prettycamera.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onHelpClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.configEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flags 3 and 5 (0x8L, 0x20L): viewModel.configEnabled.getValue is false
        flags 4 and 6 (0x10L, 0x40L): viewModel.configEnabled.getValue is true
    */
}
