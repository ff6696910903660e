/*
 * Holds typed references to the views of the fragment_map layout, including three nested toolbar
 * bindings, and to the MapHandler bound to it. The static inflate and bind methods route through
 * the base ViewDataBinding with the fragment_map layout id and a binding component, which is
 * DataBindingUtil's default unless one is given. A concrete subclass implements setHandler and
 * passes the views to the protected constructor, which keeps each one in a final field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.AddPointOrSpeedDialog;
import com.garderix.planner.customui.other.ClearStateDialog;
import com.garderix.planner.customui.other.FilterStateDialog;
import com.garderix.planner.customui.other.SetTextDialog;
import com.garderix.planner.customui.toolbar.ExpandableTool;
import com.garderix.planner.customui.toolbar.ExpandableToolbar;
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler;

/**
 * The suppression applies to the whole class, including the generic inflateInternal calls.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final AddPointOrSpeedDialog dialogAddPointOrSpeed;

  @NonNull
  public final ClearStateDialog dialogClearState;

  @NonNull
  public final FilterStateDialog dialogFilterState;

  /**
   * dialogSelectWaypoint is a RelativeLayout and dialogSelectWaypointLayout is a LinearLayout.
   * They are two separate views, so use the one whose type a change needs.
   */
  @NonNull
  public final RelativeLayout dialogSelectWaypoint;

  @NonNull
  public final LinearLayout dialogSelectWaypointLayout;

  @NonNull
  public final SetTextDialog dialogSetElectricTowerName;

  @NonNull
  public final ExpandableTool exitEditing;

  @NonNull
  public final ExpandableToolbar expandableToolbar;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final RelativeLayout overlay;

  @NonNull
  public final View overlayTopLevel;

  /**
   * This field holds whatever view the constructor received for root. It is a separate argument
   * from the _root given to the base class.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * toolbarMission, toolbarNavigation and toolbarSearch are nested bindings. Their views are
   * reached through these objects, not directly from this class.
   */
  @NonNull
  public final MapToolbarMissionBinding toolbarMission;

  @NonNull
  public final MapNavigationToolbarBinding toolbarNavigation;

  @NonNull
  public final MapSearchToolbarBinding toolbarSearch;

  @Bindable
  protected MapHandler mHandler;

  /**
   * The parameters after the first three follow the field declaration order, and each one is
   * copied into its field after the base constructor runs.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddPointOrSpeedDialog dialogAddPointOrSpeed, ClearStateDialog dialogClearState,
      FilterStateDialog dialogFilterState, RelativeLayout dialogSelectWaypoint,
      LinearLayout dialogSelectWaypointLayout, SetTextDialog dialogSetElectricTowerName,
      ExpandableTool exitEditing, ExpandableToolbar expandableToolbar, FrameLayout mapContainer,
      RelativeLayout overlay, View overlayTopLevel, RelativeLayout root,
      MapToolbarMissionBinding toolbarMission, MapNavigationToolbarBinding toolbarNavigation,
      MapSearchToolbarBinding toolbarSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogAddPointOrSpeed = dialogAddPointOrSpeed;
    this.dialogClearState = dialogClearState;
    this.dialogFilterState = dialogFilterState;
    this.dialogSelectWaypoint = dialogSelectWaypoint;
    this.dialogSelectWaypointLayout = dialogSelectWaypointLayout;
    this.dialogSetElectricTowerName = dialogSetElectricTowerName;
    this.exitEditing = exitEditing;
    this.expandableToolbar = expandableToolbar;
    this.mapContainer = mapContainer;
    this.overlay = overlay;
    this.overlayTopLevel = overlayTopLevel;
    this.root = root;
    this.toolbarMission = toolbarMission;
    this.toolbarNavigation = toolbarNavigation;
    this.toolbarSearch = toolbarSearch;
  }

  /**
   * A concrete subclass implements this method, and null is allowed by the annotation.
   */
  public abstract void setHandler(@Nullable MapHandler handler);

  @Nullable
  public MapHandler getHandler() {
    return mHandler;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_map through the base class, attaching to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the caller must place the returned root in a
    // hierarchy.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  public static FragmentMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view via the base class and casts the result, which assumes the
    // view comes from fragment_map.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
