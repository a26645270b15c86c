/*
 * Connects a password-reset layout to a view model. Three edit fields (phone, password, confirm
 * password) are bound both ways to the view model's MutableLiveData strings, the code string is
 * shown one way in submitText, and two clicks call the view model. Setting the view model, or a
 * change in a LiveData value, ORs a bit into mDirtyFlags and requests a rebind; executeBindings
 * takes and clears those bits under the lock, re-reads only the LiveData whose bits are set,
 * re-registers observers and writes text to the views. Typed text returns to LiveData through the
 * three inverse listeners, and clicks reach _internalCallbackOnClick through ClickCallback ids 1
 * and 2.
 */
package com.obdera.prettycamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.prettycamera.R;

/**
 * Implements ClickHandler so that each ClickCallback created in the constructor can call back into
 * _internalCallbackOnClick with its own id.
 */
public class ResetPasswordActivityBindingImpl extends ResetPasswordActivityBinding implements com.obdera.prettycamera.generated.callback.ClickCallback.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the array that mapBindings fills; slots 6, 7 and 8 come back
        // as the ivClose, bg and tvTopTip views passed to the superclass, so each number must
        // match the index cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.bg, 7);
        sViewsWithIds.put(R.id.tvTopTip, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView submitText;
    @NonNull
    private final com.github.widget.textview.RoundTextView confirmButton;
    /**
     * Created with id 2 and set on confirmButton during a full rebind; a click calls
     * viewModel.resetPassword().
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallbackTwo;
    /**
     * Created with id 1 and set on submitText during a full rebind; a click calls
     * viewModel.requestSmsCode().
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallbackOne;
    // listeners
    private androidx.databinding.InverseBindingListener phoneChangeListener = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of phoneEdit, once setTextWatcher in the full-rebind branch of
        // executeBindings has attached it; it reads the current text and stores it in
        // viewModel.account.
        @Override
        public void onChange() {
            // push the edited text back into viewModel.account
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // localize variables for thread safety
            // viewModel
            com.github.pelrivio.login.ResetPhonePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.account
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelJ = null;



            // An edit made while no view model is set, or while viewModel.account is null, is dropped
            // rather than stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJ = viewModel.getAccount();

                boolean viewModelJJavaLangObjectNull = (viewModelJ) != (null);
                if (viewModelJJavaLangObjectNull) {



                    // setValue notifies the observer registered in slot 0, so onPhoneChanged sets
                    // flag 0x1 and the next executeBindings writes the value back into phoneEdit;
                    // setValue must run on the main thread, which is where text-change callbacks
                    // are delivered.
                    viewModelJ.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Attached to passwordEdit by the full-rebind branch of executeBindings; its setValue reaches
     * the observer in slot 3 and sets flag 0x8.
     */
    private androidx.databinding.InverseBindingListener passwordChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into viewModel.password
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.github.pelrivio.login.LoginByPasswordViewModel viewModel = mViewModel;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelE = null;
            // viewModel.password != null
            boolean viewModelEJavaLangObjectNull = false;



            // Same guards as the phone listener: with no view model, or a null viewModel.password, the
            // edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelE = viewModel.getPassword();

                viewModelEJavaLangObjectNull = (viewModelE) != (null);
                if (viewModelEJavaLangObjectNull) {



                    viewModelE.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Attached to confirmPasswordEdit; its setValue reaches the observer in slot 1 and sets flag
     * 0x2, so the next pass rewrites confirmPasswordEdit.
     */
    private androidx.databinding.InverseBindingListener confirmPasswordChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into viewModel.confirmPassword
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.obdera.prettycamera.ui.login.ResetPasswordViewModel viewModel = mViewModel;
            // viewModel.confirmPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelF = null;
            // viewModel.confirmPassword != null
            boolean viewModelFJavaLangObjectNull = false;



            // Same guards again: with no view model, or a null viewModel.confirmPassword, the edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelF = viewModel.getConfirmPassword();

                viewModelFJavaLangObjectNull = (viewModelF) != (null);
                if (viewModelFJavaLangObjectNull) {



                    viewModelF.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree from root and returns an array of 9 views: slot 0 is the
     * root layout, and slots 6 to 8 are the ids registered in sViewsWithIds.
     */
    public ResetPasswordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ResetPasswordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observer slots, 0 to 3, that updateLiveDataRegistration uses
        // and onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears each bound view's tag now that mapBindings has placed the view in its slot.
        this.phoneEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.confirmPasswordEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.submitText.setTag(null);
        this.confirmButton = (com.github.widget.textview.RoundTextView) bindings[5];
        this.confirmButton.setTag(null);
        // Tags the root view with this binding so that the binding can later be found from the
        // view.
        setRootTag(root);
        // listeners
        this.clickCallbackTwo = new com.obdera.prettycamera.generated.callback.ClickCallback(this, 2);
        this.clickCallbackOne = new com.obdera.prettycamera.generated.callback.ClickCallback(this, 1);
        // Schedules the first pass with the full-rebind bit set, which also attaches the text
        // watchers and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 rather than ORing it in, because that one bit already passes every
                // mask in executeBindings (0x31, 0x32, 0x34, 0x38 and 0x20), so any other pending
                // bit would add nothing.
                mDirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a new view model, a LiveData change or invalidateAll,
            // means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for viewModel; any other id returns false so the caller can tell it
        // was not taken, and a value of another type fails the cast.
        if (5 == variableId) {
            setViewModel((com.obdera.prettycamera.ui.login.ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obdera.prettycamera.ui.login.ResetPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 is in each of the four read masks, so the next pass re-reads every
            // LiveData from the new view model; it is not 0x20, so the watchers and click
            // listeners stay as they are.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property id 5 so that observers of this binding's own viewModel property hear
        // of the change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0
        // account, 1 confirmPassword, 2 code, 3 password); a true result tells the base class that
        // a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onConfirmPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelJ, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onConfirmPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed inside the lock, so a change that lands while this pass
        // runs sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelGetPhone = null;
        java.lang.String ViewModelGetConfirmPassword = null;
        java.lang.String ViewModelGetCode = null;
        java.lang.String ViewModelGetPassword = null;
        com.obdera.prettycamera.ui.login.ResetPasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelC = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelF = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelE = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelJ = null;

        // 0x3f covers all six flags; when none is set, no LiveData is read and every view write
        // below is skipped too.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 = 0x20 | 0x10 | 0x01, so viewModel.account is read again on a full rebind, a new view
            // model, or a change to its value.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.account
                    viewModelJ = (viewModel != null) ? viewModel.getAccount() : null;
                    // Observes the current account LiveData in slot 0 and drops whatever that slot
                    // observed before; with no view model the value is null and slot 0 observes
                    // nothing.
                    updateLiveDataRegistration(0, viewModelJ);
                    // read viewModel.account.getValue()
                    ViewModelGetPhone = (viewModelJ != null) ? viewModelJ.getValue() : null;
            }
            // 0x32 = 0x20 | 0x10 | 0x02, so confirmPassword is read on a full rebind, a new view
            // model or a change to its own value; the reads for code (0x34) and password (0x38)
            // follow the same pattern.
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.confirmPassword
                    viewModelF = (viewModel != null) ? viewModel.getConfirmPassword() : null;
                    updateLiveDataRegistration(1, viewModelF);
                    // read viewModel.confirmPassword.getValue()
                    ViewModelGetConfirmPassword = (viewModelF != null) ? viewModelF.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.code
                    viewModelC = (viewModel != null) ? viewModel.getCode() : null;
                    updateLiveDataRegistration(2, viewModelC);
                    // read viewModel.code.getValue()
                    ViewModelGetCode = (viewModelC != null) ? viewModelC.getValue() : null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.password
                    viewModelE = (viewModel != null) ? viewModel.getPassword() : null;
                    updateLiveDataRegistration(3, viewModelE);
                    // read viewModel.password.getValue()
                    ViewModelGetPassword = (viewModelE != null) ? viewModelE.getValue() : null;
            }
        }
        // Uses the same mask as the read, so phoneEdit is written only in a pass that fetched a
        // fresh value; with a null view model the text written is null.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, ViewModelGetPhone);
        }
        // Only a full rebind, from the constructor or invalidateAll, attaches the three inverse
        // listeners and the two click callbacks; setViewModel alone does not repeat this.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordChangeListener);
            this.submitText.setOnClickListener(this.clickCallbackOne);
            this.confirmButton.setOnClickListener(this.clickCallbackTwo);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, ViewModelGetPassword);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordEdit, ViewModelGetConfirmPassword);
        }
        // The code value goes only into submitText and has no inverse listener, so it flows from
        // the view model to the view and not back.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitText, ViewModelGetCode);
        }
    }
    // Callback Impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.github.pelrivio.login.ResetPhonePasswordViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id given to ClickCallback in the constructor: 1, from submitText, runs
        // requestSmsCode and 2, from confirmButton, runs resetPassword; with no view model, or
        // with any other id, the click does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestSmsCode();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetPassword();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel.confirmPassword
        flag 2 (0x4L): viewModel.code
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
