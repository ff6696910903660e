/*
 * Declares the data binding contract for the map_window layout. It exposes the map fragment
 * container, the map frame, the rlMapCollapsed button, the window root and a click layer, plus the
 * bindable WindowsHandler. Concrete bindings pass the views they have found into the constructor
 * and implement setHandler. The static inflate and bind methods reach ViewDataBinding with
 * R.layout.map_window, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.ImageMapButtonBig;
import com.garderix.planner.screens.windows.handler.WindowsHandler;

public abstract class MapWindowBinding extends ViewDataBinding {
  @NonNull
  public final androidx.fragment.app.FragmentContainerView fragmentMap;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageMapButtonBig rlMapCollapsed;

  @NonNull
  public final RelativeLayout rlMapWindow;

  @NonNull
  public final View vMapClickLayer;

  /**
   * Null until setHandler runs; getHandler returns it as stored.
   */
  @Bindable
  protected WindowsHandler mHandler;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the view arguments
   * arrive already found in the inflated layout.
   */
  protected MapWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.fragment.app.FragmentContainerView fragmentMap, FrameLayout mapContainer,
      ImageMapButtonBig rlMapCollapsed, RelativeLayout rlMapWindow, View vMapClickLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMap = fragmentMap;
    this.mapContainer = mapContainer;
    this.rlMapCollapsed = rlMapCollapsed;
    this.rlMapWindow = rlMapWindow;
    this.vMapClickLayer = vMapClickLayer;
  }

  /**
   * The concrete binding stores the handler, flags itself dirty and requests a rebind.
   */
  public abstract void setHandler(@Nullable WindowsHandler handler);

  @Nullable
  public WindowsHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static MapWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so the result matches what the four-argument overload gives
    // with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapWindowBinding>inflateInternal(inflater, R.layout.map_window, root, attachToRoot, component);
  }

  @NonNull
  public static MapWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout parameters from a container until the caller
    // adds it.
    return ViewDataBinding.<MapWindowBinding>inflateInternal(inflater, R.layout.map_window, null, false, component);
  }

  public static MapWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from map_window instead of inflating a new one.
    return (MapWindowBinding)bind(component, view, R.layout.map_window);
  }
}
