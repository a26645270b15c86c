/*
 * Keeps the image grid in step with the view model. Each rebind reads the model's images LiveData,
 * observes it as local field 0 and, when it holds a list, passes that list with the recycler view
 * to the static adapter update in AlbumActivity. Dirty bits record why a rebind is due: 0x1 for a
 * change in the images value, 0x2 for a new view model and 0x4 for invalidateAll. executeBindings
 * recomputes everything whichever bit is set.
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
 * Hands viewModel.images to the list (app:images, AlbumActivity.updateAdapter).
 */
public class AlbumActivityBindingImpl extends AlbumActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The recycler view is not listed here; it sits in slot 1 and is found through its binding
    // tag, because it carries an expression.
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.cameraButton, 3);
    sViewsWithIds.put(R.id.confirmButton, 4);
    sViewsWithIds.put(R.id.titleView, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public AlbumActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AlbumActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the images LiveData, watched in slot 0.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.github.widget.textview.RoundTextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tag used to find the grid, so its own tag starts empty.
    this.recyclerView.setTag(null);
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
    // Accepts only variable id 5, the one routed to setViewModel; any other id returns false so
    // the caller can tell it was not handled.
    if (5 == variableId) {
      setViewModel((com.obdera.prettycamera.ui.album.AlbumViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(@Nullable com.obdera.prettycamera.ui.album.AlbumViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Announces the change under the same id 5 before the rebind is requested, so listeners on
    // this binding see it.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Accepts only fieldId 0 from local field 0. For example, localFieldId 0 sets bit 1 << 0 =
    // 0x1, while localFieldId 1 fails the >= 1 check and is ignored.
    if (fieldId != 0 || localFieldId < 0 || localFieldId >= 1) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.obdera.prettycamera.ui.album.AlbumViewModel viewModel = mViewModel;
    // A null model gives null here, and the registration below then drops any observer on the
    // previous images.
    androidx.lifecycle.LiveData<java.util.List<com.obdera.prettycamera.ui.album.ImageAdapter.ImageItem>> images = viewModel != null ? viewModel.getImages() : null;
    // Observes images as local field 0, so a new value comes back through onFieldChange; a
    // LiveData is only observed once a lifecycle owner has been set on the binding.
    updateLiveDataRegistration(0, images);
    // When the model or its list is null the adapter is left untouched, so the grid keeps showing
    // its previous items.
    if (images != null && images.getValue() != null) {
      com.obdera.prettycamera.ui.album.AlbumActivity.updateAdapter(this.recyclerView, images.getValue());
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.images
      flag (0x2L): viewModel
      flag (0x4L): full rebind
  flag mapping end */
}
