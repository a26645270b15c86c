/*
 * Typed binding for the permission_fragment layout. It exposes the layout's RecyclerView as a
 * final field and offers static inflate and bind methods. Each short overload adds
 * DataBindingUtil's default component and forwards to the longer one. The longer ones call
 * inflateInternal or bind with R.layout.permission_fragment, so the binding always matches this
 * layout. The subclass finds the views and passes them to the constructor.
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
 * Base binding of the permission_fragment layout. The permission list.
 */
public abstract class PermissionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected PermissionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once, from the view the subclass found.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view, which the caller adds to its own
    // parent.
    return ViewDataBinding.<PermissionFragmentBinding>inflateInternal(inflater, R.layout.permission_fragment, null, false, component);
  }

  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot true, the inflated view is added to that root.
    return ViewDataBinding.<PermissionFragmentBinding>inflateInternal(inflater, R.layout.permission_fragment, root, attachToRoot, component);
  }

  public static PermissionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already come from permission_fragment, because the layout id given here
    // decides which binding is created.
    return (PermissionFragmentBinding)bind(component, view, R.layout.permission_fragment);
  }
}
