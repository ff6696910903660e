/*
 * Wraps the inflated view_payload_fpv_controls layout and hands callers typed references to its
 * camera, focus, compass, radar, dual-control and FPV-settings widgets, plus two plain anchor
 * views. inflate produces the view, and bind resolves every reference in one pass. bind either
 * returns a fully populated binding or throws NullPointerException naming the first id it could
 * not find. Every field is final and set only by the private constructor, so a binding always
 * reflects the one view tree it was built from. The root ConstraintLayout is exposed twice,
 * through getRoot() and through mainLayout, as the same object.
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
import com.garderix.djiv5.ui.cameracore.payload.focusmode.PayloadFocusModeWidget;
import com.garderix.djiv5.ui.cameracore.widget.cameracapture.CameraCaptureWidget;
import com.garderix.djiv5.ui.core.widget.hsi.DraggableCompassWidget;
import com.garderix.djiv5.ui.core.widget.radar.RadarWidget;
import com.garderix.djiv5.ui.payload.PayloadSettingsBarWidget;
import com.garderix.djiv5.ui.widgets.CameraLensSwitchWidget;
import com.garderix.djiv5.ui.widgets.cameramode.payload.CameraModePayloadWidget;
import com.garderix.djiv5.ui.widgets.dualcontrol.ObtainFlightControlWidget;
import com.garderix.djiv5.ui.widgets.dualcontrol.ObtainGimbalControlWidget;
import com.garderix.djiv5.ui.widgets.fpvsettings.FpvSettingsToolWidget;
import com.garderix.djiv5.ui.widgets.fpvsettings.FpvSettingsWidget;
import com.garderix.djiv5.ui.widgets.manualfocus.PayloadManualFocusWidget;

public final class ViewPayloadFpvControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraCaptureWidget cameraCaptureWidget;

  @NonNull
  public final ConstraintLayout cameraControlsLayout;

  /**
   * A plain View with no widget type, so callers get only the base View API from it.
   */
  @NonNull
  public final View cameraModeAnchor;

  @NonNull
  public final CameraModePayloadWidget cameraModeWidget;

  @NonNull
  public final CameraLensSwitchWidget cameraSwitchSettingsView;

  @NonNull
  public final LinearLayout dualControlLayout;

  @NonNull
  public final PayloadFocusModeWidget focusModeWidget;

  @NonNull
  public final FpvSettingsWidget fpvSettingsPanel;

  @NonNull
  public final FpvSettingsToolWidget fpvSettingsTool;

  @NonNull
  public final DraggableCompassWidget hsiCompass;

  /**
   * The same instance as rootView, not a separate child, because bind takes it from the root by
   * cast.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final PayloadManualFocusWidget manualFocusWidget;

  @NonNull
  public final RadarWidget obstacleRadar;

  @NonNull
  public final ObtainFlightControlWidget obtainFlightControl;

  @NonNull
  public final ObtainGimbalControlWidget obtainGimbalControl;

  @NonNull
  public final PayloadSettingsBarWidget payloadSettingsBar;

  @NonNull
  public final View upperCenter;

  /**
   * Only bind calls this constructor. The 18 arguments must follow the field order. Three are
   * ConstraintLayouts and two are plain Views, so swapping two of the same type would still
   * compile but wire the wrong views.
   */
  private ViewPayloadFpvControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraCaptureWidget cameraCaptureWidget,
      @NonNull ConstraintLayout cameraControlsLayout, @NonNull View cameraModeAnchor,
      @NonNull CameraModePayloadWidget cameraModeWidget,
      @NonNull CameraLensSwitchWidget cameraSwitchSettingsView,
      @NonNull LinearLayout dualControlLayout, @NonNull PayloadFocusModeWidget focusModeWidget,
      @NonNull FpvSettingsWidget fpvSettingsPanel, @NonNull FpvSettingsToolWidget fpvSettingsTool,
      @NonNull DraggableCompassWidget hsiCompass, @NonNull ConstraintLayout mainLayout,
      @NonNull PayloadManualFocusWidget manualFocusWidget, @NonNull RadarWidget obstacleRadar,
      @NonNull ObtainFlightControlWidget obtainFlightControl,
      @NonNull ObtainGimbalControlWidget obtainGimbalControl,
      @NonNull PayloadSettingsBarWidget payloadSettingsBar, @NonNull View upperCenter) {
    this.rootView = rootView;
    this.cameraCaptureWidget = cameraCaptureWidget;
    this.cameraControlsLayout = cameraControlsLayout;
    this.cameraModeAnchor = cameraModeAnchor;
    this.cameraModeWidget = cameraModeWidget;
    this.cameraSwitchSettingsView = cameraSwitchSettingsView;
    this.dualControlLayout = dualControlLayout;
    this.focusModeWidget = focusModeWidget;
    this.fpvSettingsPanel = fpvSettingsPanel;
    this.fpvSettingsTool = fpvSettingsTool;
    this.hsiCompass = hsiCompass;
    this.mainLayout = mainLayout;
    this.manualFocusWidget = manualFocusWidget;
    this.obstacleRadar = obstacleRadar;
    this.obtainFlightControl = obtainFlightControl;
    this.obtainGimbalControl = obtainGimbalControl;
    this.payloadSettingsBar = payloadSettingsBar;
    this.upperCenter = upperCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayloadFpvControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayloadFpvControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching; the parent only supplies layout parameters, and
    // the view is added explicitly afterwards. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_payload_fpv_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayloadFpvControlsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The 16 lookups run in a fixed order, and each assigns id first. When a break leaves the
    // block, id names the first missing view. For example, if both obstacle_radar and upper_center
    // are absent, only obstacle_radar is reported.
    missingId: {
      id = R.id.camera_capture_widget;
      CameraCaptureWidget cameraCaptureWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureWidget == null) {
        break missingId;
      }

      id = R.id.camera_controls_layout;
      // findChildViewById is generic, so the result is cast to the variable's type on assignment.
      // A view carrying this id but of another class raises ClassCastException rather than taking
      // the break.
      ConstraintLayout cameraControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlsLayout == null) {
        break missingId;
      }

      id = R.id.camera_mode_anchor;
      View cameraModeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (cameraModeAnchor == null) {
        break missingId;
      }

      id = R.id.camera_mode_widget;
      CameraModePayloadWidget cameraModeWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraModeWidget == null) {
        break missingId;
      }

      id = R.id.camera_switch_settings_view;
      CameraLensSwitchWidget cameraSwitchSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchSettingsView == null) {
        break missingId;
      }

      id = R.id.dual_control_layout;
      LinearLayout dualControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (dualControlLayout == null) {
        break missingId;
      }

      id = R.id.focus_mode_widget;
      PayloadFocusModeWidget focusModeWidget = ViewBindings.findChildViewById(rootView, id);
      if (focusModeWidget == null) {
        break missingId;
      }

      // These two ids are spelled in camelCase in R.id, unlike the rest, and must match the layout
      // exactly.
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

      // No lookup is done here, because findChildViewById searches only the root's children and
      // would not find the root itself. The cast throws ClassCastException if the root is not a
      // ConstraintLayout. id is left unchanged, so error reporting is unaffected.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.manual_focus_widget;
      PayloadManualFocusWidget manualFocusWidget = ViewBindings.findChildViewById(rootView, id);
      if (manualFocusWidget == null) {
        break missingId;
      }

      id = R.id.obstacle_radar;
      RadarWidget obstacleRadar = ViewBindings.findChildViewById(rootView, id);
      if (obstacleRadar == null) {
        break missingId;
      }

      id = R.id.obtain_flight_control;
      ObtainFlightControlWidget obtainFlightControl = ViewBindings.findChildViewById(rootView, id);
      if (obtainFlightControl == null) {
        break missingId;
      }

      id = R.id.obtain_gimbal_control;
      ObtainGimbalControlWidget obtainGimbalControl = ViewBindings.findChildViewById(rootView, id);
      if (obtainGimbalControl == null) {
        break missingId;
      }

      id = R.id.payload_settings_bar;
      PayloadSettingsBarWidget payloadSettingsBar = ViewBindings.findChildViewById(rootView, id);
      if (payloadSettingsBar == null) {
        break missingId;
      }

      id = R.id.upper_center;
      View upperCenter = ViewBindings.findChildViewById(rootView, id);
      if (upperCenter == null) {
        break missingId;
      }

      // rootView is passed both as the root and again, already cast, as mainLayout, so getRoot()
      // and mainLayout return one object.
      return new ViewPayloadFpvControlsBinding((ConstraintLayout) rootView, cameraCaptureWidget,
          cameraControlsLayout, cameraModeAnchor, cameraModeWidget, cameraSwitchSettingsView,
          dualControlLayout, focusModeWidget, fpvSettingsPanel, fpvSettingsTool, hsiCompass,
          mainLayout, manualFocusWidget, obstacleRadar, obtainFlightControl, obtainGimbalControl,
          payloadSettingsBar, upperCenter);
    }
    // getResourceName converts the integer left in id into the readable resource name used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
