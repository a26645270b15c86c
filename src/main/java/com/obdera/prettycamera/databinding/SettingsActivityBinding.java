/*
 * Holds final references to the views of the settings layout and supplies static factories that
 * either inflate that layout or bind a view already inflated from it. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one.
 * That overload calls the ViewDataBinding inflate or bind machinery for R.layout.settings_activity
 * and returns the result typed as this class. A concrete subclass supplies the views through the
 * protected constructor.
 */
package com.obdera.prettycamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.widget.RoundImageView;
import com.obdera.prettycamera.R;

public abstract class SettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final View accountView;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView icpText;

  @NonNull
  public final AppCompatTextView item1Text;

  @NonNull
  public final AppCompatTextView item2Text;

  @NonNull
  public final AppCompatTextView item3Text;

  @NonNull
  public final AppCompatTextView item4Text;

  @NonNull
  public final AppCompatTextView item5Text;

  @NonNull
  public final View item0View;

  @NonNull
  public final View item5View;

  @NonNull
  public final View item6View;

  @NonNull
  public final ConstraintLayout item7View;

  @NonNull
  public final View item8View;

  @NonNull
  public final AppCompatTextView logoutText;

  @NonNull
  public final View permissionMgrItem;

  @NonNull
  public final AppCompatTextView userNameText;

  @NonNull
  public final AppCompatImageView vipView;

  /**
   * The views are taken in this parameter order, not in the field order above, and each is stored
   * once; a subclass must pass them positionally to match.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accountView, View permissionMgrItem, AppCompatImageView closeIcon,
      RoundImageView avatarImage, View item5View, ConstraintLayout item7View, AppCompatTextView item1Text,
      AppCompatTextView item2Text, AppCompatTextView item3Text, AppCompatTextView item4Text,
      AppCompatTextView item5Text, View item6View, View item0View, AppCompatTextView icpText,
      AppCompatTextView logoutText, View item8View, AppCompatTextView userNameText,
      AppCompatImageView vipView) {
    // _localFieldCount is the number of observable slots the base class sets aside for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountView = accountView;
    this.permissionMgrItem = permissionMgrItem;
    this.closeIcon = closeIcon;
    this.avatarImage = avatarImage;
    this.item5View = item5View;
    this.item7View = item7View;
    this.item1Text = item1Text;
    this.item2Text = item2Text;
    this.item3Text = item3Text;
    this.item4Text = item4Text;
    this.item5Text = item5Text;
    this.item6View = item6View;
    this.item0View = item0View;
    this.icpText = icpText;
    this.logoutText = logoutText;
    this.item8View = item8View;
    this.userNameText = userNameText;
    this.vipView = vipView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view comes back detached and the
    // caller adds it where needed.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, null, false, component);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and the attach flag go to the inflater unchanged; with attachToRoot true, the
    // root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
  }

  public static SettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for settings_activity on a view already inflated from that layout and
    // casts it to this type.
    return (SettingsActivityBinding)bind(component, view, R.layout.settings_activity);
  }
}
