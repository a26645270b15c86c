/*
 * Concrete item binding. Each setter stores its value, sets its dirty bit, notifies property
 * observers with the same id and requests a rebind. executeBindings then writes the name,
 * description and state label. Variable ids 1 and 2 go through setVariable to those setters.
 * divider and ivArrow are only looked up and never written.
 */
package galbedex.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import galbedex.lib.R;

/**
 * Shows the item's title and reason, and whether the permission is allowed.
 */
public class PermissionItemBindingImpl extends PermissionItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 4 and 5 are found by id. Slots 1 to 3 are the name, description and state views, as
    // the constructor's casts show, and slot 0 is the root.
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.ivArrow, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public PermissionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root and five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PermissionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The tags are cleared on the three text views that receive bound values.
    this.tvDescription.setTag(null);
    this.tvName.setTag(null);
    this.tvState.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-rebind bit; 0x1 marks allowed and 0x2 marks item.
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
    // Id 1 is allowed and id 2 is item; any other id returns false. A value of the wrong type
    // makes the cast throw ClassCastException.
    if (1 == variableId) {
      setAllowed((java.lang.Boolean) variable);
    } else if (2 == variableId) {
      setItem((galbedex.lib.entity.PermissionItem) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setAllowed(@Nullable java.lang.Boolean allowed) {
    this.mAllowed = allowed;
    synchronized(this) {
      // The bit is set under the lock, so it cannot be lost to the clear in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable galbedex.lib.entity.PermissionItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // item is read once into a local, so all three texts come from the same object.
    galbedex.lib.entity.PermissionItem item = mItem;
    // The texts are written only when bit 0x1 or 0x2 is set, so all three are refreshed together
    // whichever variable changed.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, item != null ? item.getTitle() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, item != null ? item.getDescription() : null);
      // safeUnbox turns null into false, so setAllowed(null) shows the second of the two labels,
      // the same as false.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, safeUnbox(mAllowed) ? "已开启" : "未开启");
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag (0x1L): allowed
      flag (0x2L): item
      flag (0x4L): full rebind
  flag mapping end */
}
