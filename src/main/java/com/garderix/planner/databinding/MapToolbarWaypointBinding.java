/*
 * Declares the base binding for the waypoint toolbar layout. It exposes the settingsBtn view and a
 * bindable MapMissionOverlayHandler, and provides static inflate and bind factories tied to
 * R.layout.map_toolbar_waypoint. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one, and those
 * delegate to ViewDataBinding's inflateInternal or bind.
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
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler;

public abstract class MapToolbarWaypointBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTool settingsBtn;

  @Bindable
  protected MapMissionOverlayHandler mMapMissionOverlayHandler;

  /**
   * The local field count is passed straight to ViewDataBinding for observer bookkeeping, and
   * settingsBtn comes from the subclass's mapped views.
   */
  protected MapToolbarWaypointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableTool settingsBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsBtn = settingsBtn;
  }

  /**
   * Implementations store the handler in mMapMissionOverlayHandler, which the getter below returns
   * unchanged.
   */
  public abstract void setMapMissionOverlayHandler(
      @Nullable MapMissionOverlayHandler mapMissionOverlayHandler);

  @Nullable
  public MapMissionOverlayHandler getMapMissionOverlayHandler() {
    return mMapMissionOverlayHandler;
  }

  @NonNull
  public static MapToolbarWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the component-only overload
    // below passes null and false, giving a detached view.
    return ViewDataBinding.<MapToolbarWaypointBinding>inflateInternal(inflater, R.layout.map_toolbar_waypoint, root, attachToRoot, component);
  }

  @NonNull
  public static MapToolbarWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapToolbarWaypointBinding>inflateInternal(inflater, R.layout.map_toolbar_waypoint, null, false, component);
  }

  @NonNull
  public static MapToolbarWaypointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarWaypointBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from map_toolbar_waypoint, the layout id bind looks
    // up.
    return (MapToolbarWaypointBinding)bind(component, view, R.layout.map_toolbar_waypoint);
  }
}
