/*
 * Binds the list_item_command_execution layout to a nullable CommandExecutionState held in mItem.
 * The inflate and bind overloads without a component argument supply DataBindingUtil's default
 * component. They forward to the overload that passes the layout id to ViewDataBinding. A concrete
 * subclass implements setItem and maps the state onto the layout's view.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState;
import com.garderix.planner.R;

@SuppressWarnings("unused")
public abstract class ListItemCommandExecutionBinding extends ViewDataBinding {
  /**
   * Holds the last state passed to setItem, where null means there is nothing to show. getItem
   * returns it unchanged.
   */
  @Bindable
  protected CommandExecutionState mItem;

  protected ListItemCommandExecutionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable CommandExecutionState item);

  @Nullable
  public CommandExecutionState getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemCommandExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then delegates so that both inflate paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCommandExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemCommandExecutionBinding>inflateInternal(inflater, R.layout.list_item_command_execution, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCommandExecutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCommandExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back detached and the caller adds it where
    // needed.
    return ViewDataBinding.<ListItemCommandExecutionBinding>inflateInternal(inflater, R.layout.list_item_command_execution, null, false, component);
  }

  @NonNull
  public static ListItemCommandExecutionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCommandExecutionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed with the view to yield a binding of this type.
    return (ListItemCommandExecutionBinding)bind(component, view, R.layout.list_item_command_execution);
  }
}
