/*
 * Declares the binding for a settings dialog list row backed by a MultiSelectionListItem. It
 * leaves setItem to a concrete subclass and keeps the last stored item for getItem. The static
 * inflate overloads all end in inflateInternal with list_item_settings_dialog, and bind wraps a
 * view already built from that layout. Variants without a component use DataBindingUtil's default
 * component.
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

import com.garderix.planner.R;
import com.garderix.planner.entities.MultiSelectionListItem;

public abstract class ListItemSettingsDialogBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setItem can write it; it stays null until an item is set.
   */
  @Bindable
  protected MultiSelectionListItem mItem;

  protected ListItemSettingsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MultiSelectionListItem item);

  @Nullable
  public MultiSelectionListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged; with true, the inflated root is added to the given
    // parent during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSettingsDialogBinding>inflateInternal(inflater, R.layout.list_item_settings_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment here, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ListItemSettingsDialogBinding>inflateInternal(inflater, R.layout.list_item_settings_dialog, null, false, component);
  }

  public static ListItemSettingsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSettingsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding type to build for the view.
    return (ListItemSettingsDialogBinding)bind(component, view, R.layout.list_item_settings_dialog);
  }
}
