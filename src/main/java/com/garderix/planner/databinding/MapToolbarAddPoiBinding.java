/*
 * Abstract binding for the map_toolbar_add_poi layout that holds one bindable PoiHandler, which
 * subclasses apply through setPoiHandler. Each inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil's default component.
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
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler;

public abstract class MapToolbarAddPoiBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setPoiHandler. It stays null until a handler is set.
   */
  @Bindable
  protected PoiHandler mPoiHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected MapToolbarAddPoiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPoiHandler(@Nullable PoiHandler poiHandler);

  @Nullable
  public PoiHandler getPoiHandler() {
    return mPoiHandler;
  }

  @NonNull
  public static MapToolbarAddPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the inflated view to root. When it is false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MapToolbarAddPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapToolbarAddPoiBinding>inflateInternal(inflater, R.layout.map_toolbar_add_poi, root, attachToRoot, component);
  }

  @NonNull
  public static MapToolbarAddPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MapToolbarAddPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the view unattached, and the layout parameters of
    // its XML root are not applied.
    return ViewDataBinding.<MapToolbarAddPoiBinding>inflateInternal(inflater, R.layout.map_toolbar_add_poi, null, false, component);
  }

  @NonNull
  public static MapToolbarAddPoiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MapToolbarAddPoiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind returns the binding created for R.layout.map_toolbar_add_poi.
    return (MapToolbarAddPoiBinding)bind(component, view, R.layout.map_toolbar_add_poi);
  }
}
