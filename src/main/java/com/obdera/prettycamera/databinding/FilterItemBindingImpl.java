/*
 * Puts the name string into tvName, while the FilterItem is stored and marks a change but no view
 * reads it. setItem and setName each set their own dirty bit and request a rebind. executeBindings
 * writes the text when either bit is set, so a new item rewrites the current name even if the name
 * did not change. No observable is tracked, so changes made inside those objects never start a
 * pass.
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
 * Shows the name.
 */
public class FilterItemBindingImpl extends FilterItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only ivFilter is found by id, into slot 2. Slot 1 is tvName and slot 0 is the root.
    sViewsWithIds.put(R.id.ivFilter, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FilterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FilterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so no LiveData or observable is tracked.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Ids 3 and 4 route to item and name; any other id returns false.
    if (3 == variableId) {
      setItem((com.obdera.prettycamera.ui.filter.FilterAdapter.FilterItem) variable);
    } else if (4 == variableId) {
      setName((java.lang.String) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setItem(@Nullable com.obdera.prettycamera.ui.filter.FilterAdapter.FilterItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setName(@Nullable java.lang.String name) {
    this.mName = name;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since there are no observed fields that could report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 covers item and name. 0x4 alone, as set by invalidateAll, fails this test: 0x4 & 0x3 is
    // 0, so the first pass leaves tvName untouched until a setter runs.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, mName);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag (0x1L): item
      flag (0x2L): name
      flag (0x4L): full rebind
  flag mapping end */
}
