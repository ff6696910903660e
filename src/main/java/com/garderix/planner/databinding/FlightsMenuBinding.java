/*
 * Declares the data binding surface of the flights_menu layout: three bindable variables, namely a
 * history handler, a flights adapter and a linear layout manager. Callers set them through
 * abstract setters left to a concrete subclass. The getters here just return the protected fields,
 * so each reads null until something stores a value there. Every inflate and bind overload funnels
 * into the data binding library with the flights_menu id.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter;
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler;

public abstract class FlightsMenuBinding extends ViewDataBinding {
  @Bindable
  protected FlightsHistoryHandler mHandler;

  @Bindable
  protected FlightsAdapter mFlightsMenuAdapter;

  @Bindable
  protected LinearLayoutManager mFlightsLayoutManager;

  protected FlightsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so getHandler returns only what a subclass's setter has stored in mHandler, and null
   * before that.
   */
  public abstract void setHandler(@Nullable FlightsHistoryHandler handler);

  @Nullable
  public FlightsHistoryHandler getHandler() {
    return mHandler;
  }

  public abstract void setFlightsMenuAdapter(@Nullable FlightsAdapter flightsMenuAdapter);

  @Nullable
  public FlightsAdapter getFlightsMenuAdapter() {
    return mFlightsMenuAdapter;
  }

  public abstract void setFlightsLayoutManager(@Nullable LinearLayoutManager flightsLayoutManager);

  @Nullable
  public LinearLayoutManager getFlightsLayoutManager() {
    return mFlightsLayoutManager;
  }

  @NonNull
  public static FlightsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads without a component argument forward here with DataBindingUtil's default
    // component.
    return ViewDataBinding.<FlightsMenuBinding>inflateInternal(inflater, R.layout.flights_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FlightsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FlightsMenuBinding>inflateInternal(inflater, R.layout.flights_menu, null, false, component);
  }

  public static FlightsMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightsMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, so the view must have been inflated from flights_menu.
    return (FlightsMenuBinding)bind(component, view, R.layout.flights_menu);
  }
}
