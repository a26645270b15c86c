/*
 * Keeps the filter list in step with the view model. On every binding pass it reads
 * viewModel.getItems(), registers that LiveData as observed field 0 and, if it holds a list,
 * passes the list to FilterActivity.updateAdapter for rvFilters. Both setViewModel and a change of
 * the observed LiveData set a dirty bit and lead to a rebind, which later runs executeBindings.
 * All reads and writes of mDirtyFlags are done inside synchronized(this).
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
 * Hands viewModel.items to the filter strip (app:items, FilterActivity.updateAdapter).
 */
public class FilterActivityBindingImpl extends FilterActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 2 to 4 of the bindings array receive the views with these ids. Slot 0 is the root and
    // slot 1 is rvFilters, which has no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnBack, 2);
    sViewsWithIds.put(R.id.btnSave, 3);
    sViewsWithIds.put(R.id.ivPreview, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FilterActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count: the root, rvFilters and the three id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FilterActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 gives one observable slot, used at index 0 for the items
    // LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (com.github.widget.textview.RoundTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rvFilters.setTag(null);
    setRootTag(root);
    // Sets the full-rebind flag and schedules a pass, so the list is filled from the model once
    // one is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than ORing them; 0x4 marks a full rebind.
      mDirtyFlags = 0x4L;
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
    // Only variable id 5 is handled, and any other id returns false. A value of the wrong type
    // fails with ClassCastException at the cast.
    if (5 == variableId) {
      setViewModel((com.obdera.prettycamera.ui.filter.FilterViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(@Nullable com.obdera.prettycamera.ui.filter.FilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x2 marks the model reference itself as changed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 (the items LiveData) with fieldId 0 counts. Anything else returns false and sets
    // no bit.
    if (fieldId != 0 || localFieldId < 0 || localFieldId >= 1) {
      return false;
    }
    synchronized(this) {
      // For localFieldId 0 this sets 0x1.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Taking the flags and zeroing them under the lock means changes that arrive during the pass
      // set new bits, which a later pass handles.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.obdera.prettycamera.ui.filter.FilterViewModel viewModel = mViewModel;
    // A null model gives null items.
    androidx.lifecycle.LiveData<java.util.List<com.obdera.prettycamera.ui.filter.FilterAdapter.FilterItem>> items = viewModel != null ? viewModel.getItems() : null;
    // Registering null drops any LiveData observed before, so an old model's list stops triggering
    // onFieldChange. A new LiveData starts reporting as slot 0.
    updateLiveDataRegistration(0, items);
    // The dirty bits are not consulted: every pass re-sends the current list. An empty list is
    // still sent; only a missing LiveData or a null value is skipped.
    if (items != null && items.getValue() != null) {
      com.obdera.prettycamera.ui.filter.FilterActivity.updateAdapter(this.rvFilters, items.getValue());
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.items
      flag (0x2L): viewModel
      flag (0x4L): full rebind
  flag mapping end */
}
