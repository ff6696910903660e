/*
 * Wraps the inflated view_simple_fpv_controls layout so callers get typed references to its eleven
 * required child views plus the ConstraintLayout root. Either inflate overload builds the view
 * tree and hands it to bind, which looks up each child by id in a fixed order and constructs the
 * instance only when every one is found. Fields are final and set once in the private constructor,
 * so a binding never changes which views it points to. A missing child stops binding with a
 * NullPointerException naming the first absent id.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.widget.hsi.DraggableCompassWidget;
import com.garderix.djiv5.ui.core.widget.radar.RadarWidget;
import com.garderix.djiv5.ui.visualcamera.zoom.FocalZoomWidget;
import com.garderix.djiv5.ui.widgets.CameraLensSwitchWidget;
import com.garderix.djiv5.ui.widgets.dualcontrol.ObtainGimbalControlWidget;
import com.garderix.djiv5.ui.widgets.fpvsettings.FpvSettingsToolWidget;
import com.garderix.djiv5.ui.widgets.fpvsettings.FpvSettingsWidget;
import com.garderix.djiv5.ui.widgets.visionassist.VisionAssistDirectionsWidget;

public final class ViewSimpleFpvControlsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraLensSwitchWidget cameraSwitchSettingsView;

  @NonNull
  public final FocalZoomWidget focalZoomWidget;

  @NonNull
  public final FpvSettingsWidget fpvSettingsPanel;

  @NonNull
  public final FpvSettingsToolWidget fpvSettingsTool;

  @NonNull
  public final DraggableCompassWidget hsiCompass;

  @NonNull
  public final LinearLayout layoutInterferingCameraSwitch;

  @NonNull
  public final RadarWidget obstacleRadar;

  @NonNull
  public final ObtainGimbalControlWidget obtainGimbalControl;

  /**
   * Typed as plain View, so bind accepts whatever view carries the upper_center id, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View upperCenter;

  @NonNull
  public final VisionAssistDirectionsWidget visionAssist;

  @NonNull
  public final LinearLayout zoomLayout;

  /**
   * Private so instances come only from bind, which has already checked that every argument is a
   * non-null view found under rootView.
   */
  private ViewSimpleFpvControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraLensSwitchWidget cameraSwitchSettingsView,
      @NonNull FocalZoomWidget focalZoomWidget, @NonNull FpvSettingsWidget fpvSettingsPanel,
      @NonNull FpvSettingsToolWidget fpvSettingsTool, @NonNull DraggableCompassWidget hsiCompass,
      @NonNull LinearLayout layoutInterferingCameraSwitch, @NonNull RadarWidget obstacleRadar,
      @NonNull ObtainGimbalControlWidget obtainGimbalControl, @NonNull View upperCenter,
      @NonNull VisionAssistDirectionsWidget visionAssist, @NonNull LinearLayout zoomLayout) {
    this.rootView = rootView;
    this.cameraSwitchSettingsView = cameraSwitchSettingsView;
    this.focalZoomWidget = focalZoomWidget;
    this.fpvSettingsPanel = fpvSettingsPanel;
    this.fpvSettingsTool = fpvSettingsTool;
    this.hsiCompass = hsiCompass;
    this.layoutInterferingCameraSwitch = layoutInterferingCameraSwitch;
    this.obstacleRadar = obstacleRadar;
    this.obtainGimbalControl = obtainGimbalControl;
    this.upperCenter = upperCenter;
    this.visionAssist = visionAssist;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; no new view is created here.
    return rootView;
  }

  @NonNull
  public static ViewSimpleFpvControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout parameters and left
    // unattached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleFpvControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so root is always the
    // layout's own root view; the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_simple_fpv_controls, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the freshly inflated tree, so a layout missing any required id fails right
    // here.
    return bind(root);
  }

  @NonNull
  public static ViewSimpleFpvControlsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; it is still set when a lookup fails, which lets the
    // code after the labeled block name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call; only a
    // run where all eleven lookups succeed reaches the return.
    missingId: {
      id = R.id.camera_switch_settings_view;
      // findChildViewById searches below rootView, not rootView itself; the result is assigned to
      // the declared widget type without a check, so a view of another type under this id throws
      // ClassCastException.
      CameraLensSwitchWidget cameraSwitchSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchSettingsView == null) {
        break missingId;
      }

      id = R.id.focal_zoom_widget;
      FocalZoomWidget focalZoomWidget = ViewBindings.findChildViewById(rootView, id);
      if (focalZoomWidget == null) {
        break missingId;
      }

      id = R.id.fpvSettingsPanel;
      FpvSettingsWidget fpvSettingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (fpvSettingsPanel == null) {
        break missingId;
      }

      id = R.id.fpvSettingsTool;
      FpvSettingsToolWidget fpvSettingsTool = ViewBindings.findChildViewById(rootView, id);
      if (fpvSettingsTool == null) {
        break missingId;
      }

      id = R.id.hsi_compass;
      DraggableCompassWidget hsiCompass = ViewBindings.findChildViewById(rootView, id);
      if (hsiCompass == null) {
        break missingId;
      }

      id = R.id.layout_interfering_camera_switch;
      LinearLayout layoutInterferingCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterferingCameraSwitch == null) {
        break missingId;
      }

      id = R.id.obstacle_radar;
      RadarWidget obstacleRadar = ViewBindings.findChildViewById(rootView, id);
      if (obstacleRadar == null) {
        break missingId;
      }

      id = R.id.obtain_gimbal_control;
      ObtainGimbalControlWidget obtainGimbalControl = ViewBindings.findChildViewById(rootView, id);
      if (obtainGimbalControl == null) {
        break missingId;
      }

      id = R.id.upper_center;
      View upperCenter = ViewBindings.findChildViewById(rootView, id);
      if (upperCenter == null) {
        break missingId;
      }

      id = R.id.vision_assist;
      VisionAssistDirectionsWidget visionAssist = ViewBindings.findChildViewById(rootView, id);
      if (visionAssist == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though all children were found.
      return new ViewSimpleFpvControlsBinding((ConstraintLayout) rootView, cameraSwitchSettingsView,
          focalZoomWidget, fpvSettingsPanel, fpvSettingsTool, hsiCompass,
          layoutInterferingCameraSwitch, obstacleRadar, obtainGimbalControl, upperCenter,
          visionAssist, zoomLayout);
    }
    // Reached only through a break. For example, if focal_zoom_widget is absent,
    // camera_switch_settings_view was found first, id still holds focal_zoom_widget, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Later ids are never checked, so supplying one missing view can expose another missing one on
    // the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
