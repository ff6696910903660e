/*
 * Binds the list_item_flight layout to two variables: a FlightListItem in mItem and a click
 * listener in mOnClickListener. The inflate and bind overloads lacking a component argument fill
 * in DataBindingUtil's default component. They forward to their @Deprecated counterparts, which
 * pass the layout id to ViewDataBinding. A concrete subclass implements both setters, each feeding
 * only the views that depend on its own variable.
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
import com.garderix.planner.entities.FlightListItem;

@SuppressWarnings("unused")
public abstract class ListItemFlightBinding extends ViewDataBinding {
  @Bindable
  protected FlightListItem mItem;

  /**
   * Set by setOnClickListener and null until then. getOnClickListener returns it unchanged.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected ListItemFlightBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable FlightListItem item);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public FlightListItem getItem() {
    return mItem;
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ListItemFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component so that every inflate path ends in the same inflateInternal
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFlightBinding>inflateInternal(inflater, R.layout.list_item_flight, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back detached and the caller must attach it.
    return ViewDataBinding.<ListItemFlightBinding>inflateInternal(inflater, R.layout.list_item_flight, null, false, component);
  }

  @NonNull
  public static ListItemFlightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFlightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed with the view to yield a binding of this type.
    return (ListItemFlightBinding)bind(component, view, R.layout.list_item_flight);
  }
}
