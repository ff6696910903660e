/*
 * Binds the list_item_flight_log layout to a single FlightLogListItem kept in mItem. Callers get a
 * binding from an inflate or bind overload. Those without a component argument supply
 * DataBindingUtil's default component and forward to the overload that hands the layout id to
 * ViewDataBinding. A subclass implements setItem and applies the item to the layout's views.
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
import com.garderix.planner.entities.FlightLogListItem;

@SuppressWarnings("unused")
public abstract class ListItemFlightLogBinding extends ViewDataBinding {
  /**
   * Written by a subclass's setItem and null until then. getItem returns it unchanged.
   */
  @Bindable
  protected FlightLogListItem mItem;

  protected ListItemFlightLogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable FlightLogListItem item);

  @Nullable
  public FlightLogListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemFlightLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component before delegating, so both inflate paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFlightLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFlightLogBinding>inflateInternal(inflater, R.layout.list_item_flight_log, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFlightLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFlightLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back detached and the caller must add it.
    return ViewDataBinding.<ListItemFlightLogBinding>inflateInternal(inflater, R.layout.list_item_flight_log, null, false, component);
  }

  @NonNull
  public static ListItemFlightLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFlightLogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed with the view to yield a binding of this type.
    return (ListItemFlightLogBinding)bind(component, view, R.layout.list_item_flight_log);
  }
}
