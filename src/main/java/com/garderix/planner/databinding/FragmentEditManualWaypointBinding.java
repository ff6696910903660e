/*
 * Declares the typed binding for the manual waypoint editing layout, exposing its title, camera
 * pitch and zoom inputs, camera type and shot type choices, the X, Y and Z position inputs and a
 * multi-selection view as final fields that the constructor sets once. It declares no view model
 * variable. The static inflate and bind helpers tie this type to the fragment_edit_manual_waypoint
 * layout and return the binding the data binding library builds for it.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.MultiSelectionView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.customui.planning.PlanningChoiceInput;
import com.garderix.planner.customui.planning.PlanningDoubleInput;
import com.garderix.planner.customui.planning.PlanningRangeInput;
import com.garderix.planner.customui.planning.toggledoubleinput.PlanningToggleDoubleInput;

public abstract class FragmentEditManualWaypointBinding extends ViewDataBinding {
  @NonNull
  public final PlanningDoubleInput cameraPitch;

  @NonNull
  public final PlanningRangeInput cameraZoom;

  @NonNull
  public final PlanningChoiceInput fpvWindowCameraType;

  @NonNull
  public final PlanningChoiceInput imageShotCameraType;

  @NonNull
  public final MultiSelectionView multiSelectionView;

  @NonNull
  public final PlanningToggleDoubleInput positionX;

  @NonNull
  public final PlanningToggleDoubleInput positionY;

  @NonNull
  public final PlanningToggleDoubleInput positionZ;

  @NonNull
  public final PlanningChoiceInput shotsType;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Receives every view in a fixed order; swapping two arguments of the same type, such as
   * positionX and positionY or the three PlanningChoiceInput views, would still compile but hand
   * the wrong views to these fields.
   */
  protected FragmentEditManualWaypointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlanningDoubleInput cameraPitch, PlanningRangeInput cameraZoom,
      PlanningChoiceInput fpvWindowCameraType, PlanningChoiceInput imageShotCameraType,
      MultiSelectionView multiSelectionView, PlanningToggleDoubleInput positionX,
      PlanningToggleDoubleInput positionY, PlanningToggleDoubleInput positionZ,
      PlanningChoiceInput shotsType, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPitch = cameraPitch;
    this.cameraZoom = cameraZoom;
    this.fpvWindowCameraType = fpvWindowCameraType;
    this.imageShotCameraType = imageShotCameraType;
    this.multiSelectionView = multiSelectionView;
    this.positionX = positionX;
    this.positionY = positionY;
    this.positionZ = positionZ;
    this.shotsType = shotsType;
    this.title = title;
  }

  @NonNull
  public static FragmentEditManualWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditManualWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding to build; the inflated view joins root only
    // when attachToRoot is true and root is not null.
    return ViewDataBinding.<FragmentEditManualWaypointBinding>inflateInternal(inflater, R.layout.fragment_edit_manual_waypoint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditManualWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditManualWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and layout params from a container are
    // not applied.
    return ViewDataBinding.<FragmentEditManualWaypointBinding>inflateInternal(inflater, R.layout.fragment_edit_manual_waypoint, null, false, component);
  }

  public static FragmentEditManualWaypointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditManualWaypointBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from this layout.
    return (FragmentEditManualWaypointBinding)bind(component, view, R.layout.fragment_edit_manual_waypoint);
  }
}
