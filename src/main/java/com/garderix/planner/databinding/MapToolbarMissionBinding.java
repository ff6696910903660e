/*
 * Declares the data binding contract for the map_toolbar_mission layout: it holds the lasso tool
 * view and the bindable MissionHandler, and a concrete subclass supplies the setter and the
 * binding work. Every static inflate and bind method reaches ViewDataBinding with
 * R.layout.map_toolbar_mission. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Callers either inflate the layout fresh or wrap a root
 * view that is already inflated.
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
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler;

public abstract class MapToolbarMissionBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTool lassoToolBtn;

  /**
   * Read by getMapMissionOverlayHandler and written by the subclass setter; it stays null until a
   * handler is set.
   */
  @Bindable
  protected MissionHandler mMapMissionOverlayHandler;

  protected MapToolbarMissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableTool lassoToolBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lassoToolBtn = lassoToolBtn;
  }

  /**
   * The concrete binding implements this by storing the handler, marking itself dirty and
   * requesting a rebind, so the new value is visible to later clicks.
   */
  public abstract void setMapMissionOverlayHandler(@Nullable MissionHandler mapMissionOverlayHandler);

  @Nullable
  public MissionHandler getMapMissionOverlayHandler() {
    return mMapMissionOverlayHandler;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static MapToolbarMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapToolbarMissionBinding>inflateInternal(inflater, R.layout.map_toolbar_mission, root, attachToRoot, component);
  }

  @NonNull
  public static MapToolbarMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapToolbarMissionBinding>inflateInternal(inflater, R.layout.map_toolbar_mission, null, false, component);
  }

  /**
   * Wraps a view already inflated from map_toolbar_mission instead of creating new views; the view
   * must come from that layout for the cast below to hold.
   */
  public static MapToolbarMissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapToolbarMissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapToolbarMissionBinding)bind(component, view, R.layout.map_toolbar_mission);
  }
}
