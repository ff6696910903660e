/*
 * Holds typed references to the views of the fragment_main_screen layout and to the
 * MainScreenViewModel bound to it, on top of the data binding library's ViewDataBinding. Callers
 * get an instance through one of the static inflate or bind methods. Each of these passes the
 * layout id and a binding component to the base class, using DataBindingUtil's default component
 * unless one is given. A concrete subclass implements setViewModel and passes the views to the
 * protected constructor, which stores each one in a final field. After construction the view
 * references stay fixed, and only the view model reference can change.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.AccentButton;
import com.garderix.planner.customui.inspectioncontrols.InspectionFindingSelectionWidget;
import com.garderix.planner.customui.multiareadialog.MultiAreaDialog;
import com.garderix.planner.customui.orbitwidgets.OrbitInspectionCruiseControl;
import com.garderix.planner.customui.orbitwidgets.OrbitPhotosDensityWidget;
import com.garderix.planner.customui.other.AlertBox;
import com.garderix.planner.customui.other.AutomaticLandingInProgressView;
import com.garderix.planner.customui.other.ImportKmlOptionsDialog;
import com.garderix.planner.customui.other.InspectionIntroView;
import com.garderix.planner.customui.other.MissionRadiusDialog;
import com.garderix.planner.customui.other.NotificationDialog;
import com.garderix.planner.customui.other.ReturnHomeTimerAlertView;
import com.garderix.planner.customui.other.SearchAreasDialog;
import com.garderix.planner.customui.other.SetAltitudeDialog;
import com.garderix.planner.customui.other.SetColorDialog;
import com.garderix.planner.customui.other.SetGimbalDialog;
import com.garderix.planner.customui.other.SetHeightDialog;
import com.garderix.planner.customui.other.SetTextDialog;
import com.garderix.planner.customui.other.SetYawDialog;
import com.garderix.planner.customui.other.SetZoomDialog;
import com.garderix.planner.customui.toolbar.ExpandableTool;
import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel;

/**
 * The suppression covers every member of the class, including the generic inflateInternal calls
 * below.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentMainScreenBinding extends ViewDataBinding {
  @NonNull
  public final AlertBox alertBox;

  @NonNull
  public final FrameLayout containerSlideUp;

  /**
   * createNewFolderDialog and dialogSetMissionName share the SetTextDialog type but are separate
   * views, so code must use the field that matches the dialog it means.
   */
  @NonNull
  public final SetTextDialog createNewFolderDialog;

  @NonNull
  public final SearchAreasDialog dialogSearchAreas;

  @NonNull
  public final SetColorDialog dialogSetColor;

  @NonNull
  public final SetGimbalDialog dialogSetGimbal;

  @NonNull
  public final SetHeightDialog dialogSetHeight;

  @NonNull
  public final SetTextDialog dialogSetMissionName;

  @NonNull
  public final SetAltitudeDialog dialogSetWaypointAltitude;

  @NonNull
  public final SetYawDialog dialogSetYaw;

  /**
   * droneConnectionFragment, fragmentMenu and windowsFragment host fragments. Their contents are
   * managed through a FragmentManager, not through this binding.
   */
  @NonNull
  public final FragmentContainerView droneConnectionFragment;

  @NonNull
  public final RelativeLayout editingDialogs;

  /**
   * This is a nested binding for an included layout, not a view. Reach the views inside it through
   * its own fields.
   */
  @NonNull
  public final DialogPoleNameBinding electricPoleName;

  /**
   * This is one of three ComposeView fields, with inspectionFindingRedo and
   * orbitInspectionParamsDialog. Their UI comes from Compose content set on them, not from child
   * views in the layout.
   */
  @NonNull
  public final ComposeView enhancedWarningZoneDialog;

  @NonNull
  public final InspectionFindingSelectionWidget findingSelectionWidget;

  @NonNull
  public final FragmentContainerView fragmentMenu;

  @NonNull
  public final FrameLayout frameMenu;

  @NonNull
  public final ImportKmlOptionsDialog importKMLOptionsDialog;

  @NonNull
  public final FrameLayout infoBarContainer;

  @NonNull
  public final ComposeView inspectionFindingRedo;

  @NonNull
  public final InspectionIntroView inspectionIntro;

  /**
   * menuLevel, telemetryLevel and topLevel are typed only as View, so only the base View API is
   * available on them without a cast.
   */
  @NonNull
  public final View menuLevel;

  @NonNull
  public final MultiAreaDialog multiAreaDialogState;

  @NonNull
  public final NotificationDialog notificationDialog;

  @NonNull
  public final OrbitInspectionCruiseControl orbitInspectionCruiseConrol;

  @NonNull
  public final ComposeView orbitInspectionParamsDialog;

  @NonNull
  public final OrbitPhotosDensityWidget orbitPhotosDensityWidget;

  @NonNull
  public final RelativeLayout progressCircle;

  @NonNull
  public final MissionRadiusDialog rangeDialog;

  @NonNull
  public final ExpandableTool redoBtn;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SetZoomDialog setZoomDialog;

  @NonNull
  public final AccentButton stopRth;

  @NonNull
  public final View telemetryLevel;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final View topLevel;

  @NonNull
  public final ExpandableTool undoBtn;

  @NonNull
  public final LinearLayout undoRedo;

  @NonNull
  public final AutomaticLandingInProgressView viewAutoLandingInProgress;

  @NonNull
  public final ReturnHomeTimerAlertView viewReturnHomeTimer;

  /**
   * Like electricPoleName, this is a nested binding whose views are reached through its own
   * fields.
   */
  @NonNull
  public final DialogWindTurbineNameBinding windTurbineName;

  @NonNull
  public final FragmentContainerView windowsFragment;

  @Bindable
  protected MainScreenViewModel mViewModel;

  /**
   * Takes the binding component, the root view and the count of locally observed fields for the
   * base class. These are followed by every view and nested binding in the same order as the field
   * declarations. Adding a view to the layout means keeping the parameter list and the assignments
   * aligned.
   */
  protected FragmentMainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertBox alertBox, FrameLayout containerSlideUp, SetTextDialog createNewFolderDialog,
      SearchAreasDialog dialogSearchAreas, SetColorDialog dialogSetColor,
      SetGimbalDialog dialogSetGimbal, SetHeightDialog dialogSetHeight,
      SetTextDialog dialogSetMissionName, SetAltitudeDialog dialogSetWaypointAltitude,
      SetYawDialog dialogSetYaw, FragmentContainerView droneConnectionFragment,
      RelativeLayout editingDialogs, DialogPoleNameBinding electricPoleName,
      ComposeView enhancedWarningZoneDialog, InspectionFindingSelectionWidget findingSelectionWidget,
      FragmentContainerView fragmentMenu, FrameLayout frameMenu,
      ImportKmlOptionsDialog importKMLOptionsDialog, FrameLayout infoBarContainer,
      ComposeView inspectionFindingRedo, InspectionIntroView inspectionIntro, View menuLevel,
      MultiAreaDialog multiAreaDialogState, NotificationDialog notificationDialog,
      OrbitInspectionCruiseControl orbitInspectionCruiseConrol,
      ComposeView orbitInspectionParamsDialog, OrbitPhotosDensityWidget orbitPhotosDensityWidget,
      RelativeLayout progressCircle, MissionRadiusDialog rangeDialog, ExpandableTool redoBtn,
      RelativeLayout rootLayout, SetZoomDialog setZoomDialog, AccentButton stopRth,
      View telemetryLevel, LinearLayout topContainer, View topLevel, ExpandableTool undoBtn,
      LinearLayout undoRedo, AutomaticLandingInProgressView viewAutoLandingInProgress,
      ReturnHomeTimerAlertView viewReturnHomeTimer, DialogWindTurbineNameBinding windTurbineName,
      FragmentContainerView windowsFragment) {
    // The base class must be initialised before anything else. The assignments that follow only
    // copy references and do no view lookup.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBox = alertBox;
    this.containerSlideUp = containerSlideUp;
    this.createNewFolderDialog = createNewFolderDialog;
    this.dialogSearchAreas = dialogSearchAreas;
    this.dialogSetColor = dialogSetColor;
    this.dialogSetGimbal = dialogSetGimbal;
    this.dialogSetHeight = dialogSetHeight;
    this.dialogSetMissionName = dialogSetMissionName;
    this.dialogSetWaypointAltitude = dialogSetWaypointAltitude;
    this.dialogSetYaw = dialogSetYaw;
    this.droneConnectionFragment = droneConnectionFragment;
    this.editingDialogs = editingDialogs;
    this.electricPoleName = electricPoleName;
    this.enhancedWarningZoneDialog = enhancedWarningZoneDialog;
    this.findingSelectionWidget = findingSelectionWidget;
    this.fragmentMenu = fragmentMenu;
    this.frameMenu = frameMenu;
    this.importKMLOptionsDialog = importKMLOptionsDialog;
    this.infoBarContainer = infoBarContainer;
    this.inspectionFindingRedo = inspectionFindingRedo;
    this.inspectionIntro = inspectionIntro;
    this.menuLevel = menuLevel;
    this.multiAreaDialogState = multiAreaDialogState;
    this.notificationDialog = notificationDialog;
    this.orbitInspectionCruiseConrol = orbitInspectionCruiseConrol;
    this.orbitInspectionParamsDialog = orbitInspectionParamsDialog;
    this.orbitPhotosDensityWidget = orbitPhotosDensityWidget;
    this.progressCircle = progressCircle;
    this.rangeDialog = rangeDialog;
    this.redoBtn = redoBtn;
    this.rootLayout = rootLayout;
    this.setZoomDialog = setZoomDialog;
    this.stopRth = stopRth;
    this.telemetryLevel = telemetryLevel;
    this.topContainer = topContainer;
    this.topLevel = topLevel;
    this.undoBtn = undoBtn;
    this.undoRedo = undoRedo;
    this.viewAutoLandingInProgress = viewAutoLandingInProgress;
    this.viewReturnHomeTimer = viewReturnHomeTimer;
    this.windTurbineName = windTurbineName;
    this.windowsFragment = windowsFragment;
  }

  /**
   * A concrete subclass implements this method. The annotation allows null as the argument.
   */
  public abstract void setViewModel(@Nullable MainScreenViewModel viewModel);

  /**
   * Returns mViewModel as stored, which can be null, for example before any view model has been
   * set.
   */
  @Nullable
  public MainScreenViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with an optional parent by passing DataBindingUtil's default component to the
   * four-argument overload. With attachToRoot true, the inflated root is added to root.
   */
  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit component. It hands the fragment_main_screen layout
   * id, the parent and the attach flag to the base class's inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainScreenBinding>inflateInternal(inflater, R.layout.fragment_main_screen, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent by delegating to the two-argument overload with the default
   * component.
   */
  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The inflated root therefore has no parent and
    // gets no layout params from one, and the caller must add it to a hierarchy itself.
    return ViewDataBinding.<FragmentMainScreenBinding>inflateInternal(inflater, R.layout.fragment_main_screen, null, false, component);
  }

  public static FragmentMainScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class's bind with the fragment_main_screen layout id and casts the
    // result. The cast holds only when the view comes from that layout.
    return (FragmentMainScreenBinding)bind(component, view, R.layout.fragment_main_screen);
  }
}
