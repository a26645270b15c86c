/*
 * Keeps the phone login screen's views in step with a view model. executeBindings copies the phone
 * and password LiveData values into the two edit texts and enables the button from loginEnabled,
 * while two inverse listeners write typed text back. Changes are tracked as bits in mDirtyFlags:
 * setViewModel, onFieldChange and invalidateAll set them, and executeBindings clears them. The
 * constructor calls invalidateAll, so the first pass sees the full-rebind bit and installs the
 * text watchers and the click listener.
 */
package com.obdera.prettycamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obdera.prettycamera.R;

/**
 * Binds the phone and password both ways, the login button's state to viewModel.loginEnabled and its click to viewModel.onLoginClick().
 */
public class PhoneLoginActivityBindingImpl extends PhoneLoginActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Index 0 of the bindings array is the root, and these ids fill indices 1 to 5, which the
    // private constructor casts into the base-class fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnLogin, 1);
    sViewsWithIds.put(R.id.etPassword, 2);
    sViewsWithIds.put(R.id.etPhone, 3);
    sViewsWithIds.put(R.id.ivBack, 4);
    sViewsWithIds.put(R.id.tvResetPassword, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Reads mViewModel when the text changes, not when the listener is made, so a later setViewModel
   * takes effect without registering again. Nothing is written while the view model or its
   * LiveData is null.
   */
  private final androidx.databinding.InverseBindingListener phoneChangeListener = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // the edited text goes back into viewModel.phone
      com.obdera.prettycamera.ui.login.PhoneLoginViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.getPhone() != null) {
        viewModel.getPhone().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone));
      }
    }
  };
  /**
   * Works like the phone listener, but for the password field and viewModel.password.
   */
  private final androidx.databinding.InverseBindingListener passwordChangeListener = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // the edited text goes back into viewModel.password
      com.obdera.prettycamera.ui.login.PhoneLoginViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.getPassword() != null) {
        viewModel.getPassword().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword));
      }
    }
  };

  public PhoneLoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PhoneLoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, the LiveData slots 0 to 2 that executeBindings registers and
    // onFieldChange range-checks.
    super(bindingComponent, root, 3
        , (com.github.widget.textview.RoundTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root view with this binding.
    setRootTag(root);
    // Replaces the all-ones initial flags with only the full-rebind bit 0x10 and schedules the
    // first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 5 is the same id setViewModel notifies with. Any other id returns false, which tells the
    // caller it was not handled.
    if (5 == variableId) {
      setViewModel((com.obdera.prettycamera.ui.login.PhoneLoginViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(@Nullable com.obdera.prettycamera.ui.login.PhoneLoginViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // The next executeBindings re-reads all three LiveData from the new view model. The
      // listeners stay as they are, since 0x10 is not set here.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-value changes (fieldId 0) of the three registered LiveData count. For example, a
    // password change arrives as localFieldId 1 and sets 1L << 1 = 0x2.
    if (fieldId != 0 || localFieldId < 0 || localFieldId >= 3) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are taken and cleared under the lock, so a change that arrives during the pass
      // sets a fresh bit and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.obdera.prettycamera.ui.login.PhoneLoginViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<String> phone = viewModel != null ? viewModel.getPhone() : null;
    androidx.lifecycle.LiveData<String> password = viewModel != null ? viewModel.getPassword() : null;
    androidx.lifecycle.LiveData<Boolean> loginEnabled = viewModel != null ? viewModel.getLoginEnabled() : null;
    // Registering per slot replaces whatever LiveData that slot watched before, so swapping the
    // view model moves observation to the new one.
    updateLiveDataRegistration(0, phone);
    updateLiveDataRegistration(1, password);
    updateLiveDataRegistration(2, loginEnabled);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, phone != null ? phone.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, password != null ? password.getValue() : null);
    // safeUnbox turns null into false, so the button stays disabled without a view model or before
    // loginEnabled has a value.
    this.btnLogin.setEnabled(safeUnbox(loginEnabled != null ? loginEnabled.getValue() : null));
    if ((dirtyFlags & 0x10L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, phoneChangeListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, passwordChangeListener);
      // The lambda reads mViewModel on each click, so a click with no view model does nothing.
      this.btnLogin.setOnClickListener(v -> {
        if (mViewModel != null) {
          mViewModel.onLoginClick();
        }
      });
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.phone
      flag 1 (0x2L): viewModel.password
      flag 2 (0x4L): viewModel.loginEnabled
      flag (0x8L): viewModel
      flag (0x10L): full rebind
  flag mapping end */
}
