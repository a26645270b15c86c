/*
 * Typed binding for permission_item. It exposes five views of the layout and two variables,
 * allowed and item. The variables live in protected fields that the subclass fills through its
 * abstract setters, and the getters return those fields without touching any view. Static inflate
 * and bind overloads add DataBindingUtil's default component when none is given and end in
 * inflateInternal or bind with R.layout.permission_item.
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
 * Base binding of the permission_item layout. One permission row.
 */
public abstract class PermissionItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View divider;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDescription;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvState;

  /**
   * Null is read as not allowed, because the subclass unboxes it with safeUnbox.
   */
  @Nullable
  protected java.lang.Boolean mAllowed;

  /**
   * When this is null, the name and description are set to null.
   */
  @Nullable
  protected galbedex.lib.entity.PermissionItem mItem;

  protected PermissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View divider,
      androidx.appcompat.widget.AppCompatImageView ivArrow,
      androidx.appcompat.widget.AppCompatTextView tvDescription,
      androidx.appcompat.widget.AppCompatTextView tvName,
      androidx.appcompat.widget.AppCompatTextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view field is set once, from the views the subclass found.
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  /**
   * An implementation stores the value and schedules a rebind; the views change on the next
   * executeBindings, not during the call.
   */
  public abstract void setAllowed(@Nullable java.lang.Boolean allowed);

  @Nullable
  public java.lang.Boolean getAllowed() {
    // Returns the last value set, even before the views have caught up.
    return mAllowed;
  }

  public abstract void setItem(@Nullable galbedex.lib.entity.PermissionItem item);

  @Nullable
  public galbedex.lib.entity.PermissionItem getItem() {
    return mItem;
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates a detached row that the caller attaches itself.
    return ViewDataBinding.<PermissionItemBinding>inflateInternal(inflater, R.layout.permission_item, null, false, component);
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PermissionItemBinding>inflateInternal(inflater, R.layout.permission_item, root, attachToRoot, component);
  }

  public static PermissionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from permission_item, because the layout id given here decides which
    // binding is created.
    return (PermissionItemBinding)bind(component, view, R.layout.permission_item);
  }
}
