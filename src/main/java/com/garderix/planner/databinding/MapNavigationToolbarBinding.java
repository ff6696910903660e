/*
 * Gives typed access to the six ExpandableTool buttons of the map_navigation_toolbar layout and to
 * the MapHandler they drive. The inflate overloads create that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent(). setHandler
 * is abstract so the subclass can mark the handler dirty and schedule a rebind; getHandler only
 * returns the stored field.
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
import com.garderix.planner.customui.toolbar.ExpandableTool;
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler;

public abstract class MapNavigationToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTool centerOnDeviceLocation;

  @NonNull
  public final ExpandableTool centerOnDroneLocation;

  @NonNull
  public final ExpandableTool mapSearch;

  @NonNull
  public final ExpandableTool mapType;

  @NonNull
  public final ExpandableTool rotateNorth;

  @NonNull
  public final ExpandableTool zoomOut;

  /**
   * The subclass reads this field both when it rebinds and when a click arrives, so a click always
   * reaches the handler set most recently.
   */
  @Bindable
  protected MapHandler mHandler;

  /**
   * The subclass passes in the tools it located in the inflated view, together with the number of
   * observed fields it tracks.
   */
  protected MapNavigationToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableTool centerOnDeviceLocation, ExpandableTool centerOnDroneLocation,
      ExpandableTool mapSearch, ExpandableTool mapType, ExpandableTool rotateNorth,
      ExpandableTool zoomOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerOnDeviceLocation = centerOnDeviceLocation;
    this.centerOnDroneLocation = centerOnDroneLocation;
    this.mapSearch = mapSearch;
    this.mapType = mapType;
    this.rotateNorth = rotateNorth;
    this.zoomOut = zoomOut;
  }

  public abstract void setHandler(@Nullable MapHandler handler);

  @Nullable
  public MapHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static MapNavigationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapNavigationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater unchanged, so the toolbar can be added to root at
    // once or only take its layout parameters from it.
    return ViewDataBinding.<MapNavigationToolbarBinding>inflateInternal(inflater, R.layout.map_navigation_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static MapNavigationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapNavigationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is inflated detached, with no parent
    // layout parameters.
    return ViewDataBinding.<MapNavigationToolbarBinding>inflateInternal(inflater, R.layout.map_navigation_toolbar, null, false, component);
  }

  public static MapNavigationToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapNavigationToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for the view's layout to this toolbar's type.
    return (MapNavigationToolbarBinding)bind(component, view, R.layout.map_navigation_toolbar);
  }
}
