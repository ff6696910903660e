/*
 * Abstract binding type for the more_menu layout, exposing the account name TextView and a
 * bindable MoreHandler that subclasses store through setMenuHandler. Its static inflate and bind
 * overloads all resolve to the more_menu layout, using the default binding component unless one is
 * passed in.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.viewmodel.handlers.menu.MoreHandler;

public abstract class MoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView acvAccountName;

  @Bindable
  protected MoreHandler mMenuHandler;

  /**
   * _localFieldCount is the number of observable slots the concrete binding watches, handed
   * straight to ViewDataBinding.
   */
  protected MoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acvAccountName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acvAccountName = acvAccountName;
  }

  public abstract void setMenuHandler(@Nullable MoreHandler menuHandler);

  @Nullable
  public MoreHandler getMenuHandler() {
    return mMenuHandler;
  }

  @NonNull
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.more_menu into the given parent, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<MoreMenuBinding>inflateInternal(inflater, R.layout.more_menu, root, attachToRoot, component);
  }

  @NonNull
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned binding's root is detached and the
    // caller must add it to a view tree.
    return ViewDataBinding.<MoreMenuBinding>inflateInternal(inflater, R.layout.more_menu, null, false, component);
  }

  @NonNull
  public static MoreMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from more_menu, as bind is called with that
    // layout id.
    return (MoreMenuBinding)bind(component, view, R.layout.more_menu);
  }
}
