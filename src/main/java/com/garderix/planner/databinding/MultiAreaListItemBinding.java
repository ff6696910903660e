/*
 * Declares the data-binding base for one row of the area list, holding a single AreaListItem. The
 * row's views and the code that fills them are in a subclass; this class keeps the bindable item
 * field, its getter and the static factories. Each plain factory forwards to a deprecated overload
 * with DataBindingUtil's default component. That overload then asks ViewDataBinding to inflate or
 * bind the multi_area_list_item layout and casts the result to this type.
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
import com.garderix.planner.entities.AreaListItem;

public abstract class MultiAreaListItemBinding extends ViewDataBinding {
  @Bindable
  protected AreaListItem mItem;

  protected MultiAreaListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable AreaListItem item);

  @Nullable
  public AreaListItem getItem() {
    return mItem;
  }

  @NonNull
  public static MultiAreaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static MultiAreaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it, which is why
    // the call names the target type explicitly.
    return ViewDataBinding.<MultiAreaListItemBinding>inflateInternal(inflater, R.layout.multi_area_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MultiAreaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static MultiAreaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MultiAreaListItemBinding>inflateInternal(inflater, R.layout.multi_area_list_item, null, false, component);
  }

  public static MultiAreaListItemBinding bind(@NonNull View view) {
    // Same default-component forwarding as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static MultiAreaListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from multi_area_list_item, so the binding returned for that
    // layout is the one cast here.
    return (MultiAreaListItemBinding)bind(component, view, R.layout.multi_area_list_item);
  }
}
