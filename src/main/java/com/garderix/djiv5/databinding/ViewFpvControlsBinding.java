/*
 * Binds a screen-control layout whose root is a ConstraintLayout to one typed field per child
 * view, so the code driving these controls reaches every panel, layout and custom widget through a
 * single object. Unlike the single-parent inflaters nearby, inflate creates a standalone root,
 * optionally adds it to a parent, and then hands that root to bind. bind resolves all twenty-six
 * children by resource ID in one fixed sequence. It stops at the first lookup that returns null
 * and throws with that ID's resource name, so a binding is only ever returned with every field
 * set.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.cameracore.widget.cameracapture.CameraCaptureWidget;
import com.garderix.djiv5.ui.core.widget.fpv.FpvControlsExposureFocusView;
import com.garderix.djiv5.ui.core.widget.hsi.DraggableCompassWidget;
import com.garderix.djiv5.ui.core.widget.radar.RadarWidget;
import com.garderix.djiv5.ui.visualcamera.zoom.FocalZoomWidget;
import com.garderix.djiv5.ui.widgets.CameraLensSwitchWidget;
import com.garderix.djiv5.ui.widgets.CameraSettingExposurePanel;
import com.garderix.djiv5.ui.widgets.ExposureTelemetryWidget;
import com.garderix.djiv5.ui.widgets.cameramode.CameraModeWidget;
import com.garderix.djiv5.ui.widgets.compass.CompassWidget;
import com.garderix.djiv5.ui.widgets.dualcontrol.ObtainGimbalControlWidget;
import com.garderix.djiv5.ui.widgets.fpvsettings.FpvSettingsToolWidget;
import com.garderix.djiv5.ui.widgets.fpvsettings.FpvSettingsWidget;
import com.garderix.djiv5.ui.widgets.livestream.LiveStreamSettingsWidget;
import com.garderix.djiv5.ui.widgets.livestream.LiveStreamWidget;
import com.garderix.djiv5.ui.widgets.manualfocus.ManualFocusWidget;
import com.garderix.djiv5.ui.widgets.mediagallery.MediaGalleryWidget;
import com.garderix.djiv5.ui.widgets.splitscreen.SplitScreenWidget;
import com.garderix.djiv5.ui.widgets.superresolution.SuperResolutionInfoWidget;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor,
 * which only bind calls. A caller can therefore keep the binding for the life of the view tree and
 * read fields without null checks.
 */
public final class ViewFpvControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraCaptureWidget cameraCaptureWidget;

  /**
   * A nested ConstraintLayout found among the root's children; it is a different view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout cameraControlsLayout;

  /**
   * Typed as plain View, so any view class carrying this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View cameraModeAnchor;

  @NonNull
  public final CameraModeWidget cameraModeWidget;

  @NonNull
  public final CameraLensSwitchWidget cameraSwitchSettingsView;

  @NonNull
  public final FpvControlsExposureFocusView exposureFocusControls;

  @NonNull
  public final CameraSettingExposurePanel exposurePanel;

  @NonNull
  public final ExposureTelemetryWidget exposureTelemetry;

  @NonNull
  public final LinearLayout firstLeftLayout;

  @NonNull
  public final FocalZoomWidget focalZoomWidget;

  @NonNull
  public final FpvSettingsWidget fpvSettingsPanel;

  @NonNull
  public final FpvSettingsToolWidget fpvSettingsTool;

  @NonNull
  public final DraggableCompassWidget hsiCompass;

  /**
   * This field and the next share a type, so they differ only by the ID each was found under;
   * mixing them up compiles but touches the wrong layout.
   */
  @NonNull
  public final RelativeLayout layoutInterferingCameraSwitch1;

  @NonNull
  public final RelativeLayout layoutInterferingCameraSwitch2;

  @NonNull
  public final LiveStreamSettingsWidget liveStreamSettings;

  @NonNull
  public final LiveStreamWidget liveStreamWidgetFpv;

  @NonNull
  public final ManualFocusWidget manualFocusWidget;

  @NonNull
  public final MediaGalleryWidget mediaGalleryTool;

  @NonNull
  public final RadarWidget obstacleRadar;

  @NonNull
  public final ObtainGimbalControlWidget obtainGimbalControl;

  @NonNull
  public final CompassWidget orientationCompassWidget;

  /**
   * The field name follows the sbs resource ID and holds the SplitScreenWidget found under it.
   */
  @NonNull
  public final SplitScreenWidget sbs;

  @NonNull
  public final LinearLayout secondLeftLayout;

  @NonNull
  public final SuperResolutionInfoWidget superResInfoWidget;

  /**
   * Also a plain View; as with cameraModeAnchor, bind accepts any view class for it.
   */
  @NonNull
  public final View upperCenter;

  /**
   * Parameters are positional, and several share a type (two ConstraintLayouts counting the root,
   * two Views, two LinearLayouts, two RelativeLayouts). The argument list in bind must keep this
   * exact order, or views land in the wrong fields without a compile error.
   */
  private ViewFpvControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraCaptureWidget cameraCaptureWidget,
      @NonNull ConstraintLayout cameraControlsLayout, @NonNull View cameraModeAnchor,
      @NonNull CameraModeWidget cameraModeWidget,
      @NonNull CameraLensSwitchWidget cameraSwitchSettingsView,
      @NonNull FpvControlsExposureFocusView exposureFocusControls,
      @NonNull CameraSettingExposurePanel exposurePanel,
      @NonNull ExposureTelemetryWidget exposureTelemetry, @NonNull LinearLayout firstLeftLayout,
      @NonNull FocalZoomWidget focalZoomWidget, @NonNull FpvSettingsWidget fpvSettingsPanel,
      @NonNull FpvSettingsToolWidget fpvSettingsTool, @NonNull DraggableCompassWidget hsiCompass,
      @NonNull RelativeLayout layoutInterferingCameraSwitch1,
      @NonNull RelativeLayout layoutInterferingCameraSwitch2,
      @NonNull LiveStreamSettingsWidget liveStreamSettings,
      @NonNull LiveStreamWidget liveStreamWidgetFpv,
      @NonNull ManualFocusWidget manualFocusWidget, @NonNull MediaGalleryWidget mediaGalleryTool,
      @NonNull RadarWidget obstacleRadar, @NonNull ObtainGimbalControlWidget obtainGimbalControl,
      @NonNull CompassWidget orientationCompassWidget, @NonNull SplitScreenWidget sbs,
      @NonNull LinearLayout secondLeftLayout, @NonNull SuperResolutionInfoWidget superResInfoWidget,
      @NonNull View upperCenter) {
    this.rootView = rootView;
    this.cameraCaptureWidget = cameraCaptureWidget;
    this.cameraControlsLayout = cameraControlsLayout;
    this.cameraModeAnchor = cameraModeAnchor;
    this.cameraModeWidget = cameraModeWidget;
    this.cameraSwitchSettingsView = cameraSwitchSettingsView;
    this.exposureFocusControls = exposureFocusControls;
    this.exposurePanel = exposurePanel;
    this.exposureTelemetry = exposureTelemetry;
    this.firstLeftLayout = firstLeftLayout;
    this.focalZoomWidget = focalZoomWidget;
    this.fpvSettingsPanel = fpvSettingsPanel;
    this.fpvSettingsTool = fpvSettingsTool;
    this.hsiCompass = hsiCompass;
    this.layoutInterferingCameraSwitch1 = layoutInterferingCameraSwitch1;
    this.layoutInterferingCameraSwitch2 = layoutInterferingCameraSwitch2;
    this.liveStreamSettings = liveStreamSettings;
    this.liveStreamWidgetFpv = liveStreamWidgetFpv;
    this.manualFocusWidget = manualFocusWidget;
    this.mediaGalleryTool = mediaGalleryTool;
    this.obstacleRadar = obstacleRadar;
    this.obtainGimbalControl = obtainGimbalControl;
    this.orientationCompassWidget = orientationCompassWidget;
    this.sbs = sbs;
    this.secondLeftLayout = secondLeftLayout;
    this.superResInfoWidget = superResInfoWidget;
    this.upperCenter = upperCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, narrowing the interface's View return type
    // so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ViewFpvControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so there is no parent to build the root's layout
    // params from, and the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFpvControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent. parent,
    // when non-null, only supplies layout params, which is why attaching is done separately below.
    View root = inflater.inflate(R.layout.view_fpv_controls, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    // The freshly inflated root is bound, not parent, so getRoot returns the layout's
    // ConstraintLayout even when it was attached.
    return bind(root);
  }

  @NonNull
  public static ViewFpvControlsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can name the
    // missing view afterwards.
    int id;
    missingId: {
      // Each step writes the ID first, then searches the children of rootView for it. If the view
      // found is of another class, the assignment to the typed local throws ClassCastException
      // instead of taking the missing-view path.
      id = R.id.camera_capture_widget;
      CameraCaptureWidget cameraCaptureWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureWidget == null) {
        break missingId;
      }

      id = R.id.camera_controls_layout;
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
      CameraModeWidget cameraModeWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraModeWidget == null) {
        break missingId;
      }

      id = R.id.camera_switch_settings_view;
      CameraLensSwitchWidget cameraSwitchSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchSettingsView == null) {
        break missingId;
      }

      id = R.id.exposure_focus_controls;
      FpvControlsExposureFocusView exposureFocusControls = ViewBindings.findChildViewById(rootView, id);
      if (exposureFocusControls == null) {
        break missingId;
      }

      // Lookup order is fixed. With, say, exposurePanel and upperCenter both absent, only
      // exposurePanel's ID is reported, because the break happens at this step and the later
      // lookups never run.
      id = R.id.exposurePanel;
      CameraSettingExposurePanel exposurePanel = ViewBindings.findChildViewById(rootView, id);
      if (exposurePanel == null) {
        break missingId;
      }

      id = R.id.exposure_telemetry;
      ExposureTelemetryWidget exposureTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (exposureTelemetry == null) {
        break missingId;
      }

      id = R.id.first_left_layout;
      LinearLayout firstLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLeftLayout == null) {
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

      id = R.id.layout_interfering_camera_switch_1;
      RelativeLayout layoutInterferingCameraSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterferingCameraSwitch1 == null) {
        break missingId;
      }

      id = R.id.layout_interfering_camera_switch_2;
      RelativeLayout layoutInterferingCameraSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterferingCameraSwitch2 == null) {
        break missingId;
      }

      id = R.id.liveStreamSettings;
      LiveStreamSettingsWidget liveStreamSettings = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamSettings == null) {
        break missingId;
      }

      id = R.id.live_stream_widget_fpv;
      LiveStreamWidget liveStreamWidgetFpv = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamWidgetFpv == null) {
        break missingId;
      }

      id = R.id.manual_focus_widget;
      ManualFocusWidget manualFocusWidget = ViewBindings.findChildViewById(rootView, id);
      if (manualFocusWidget == null) {
        break missingId;
      }

      id = R.id.media_gallery_tool;
      MediaGalleryWidget mediaGalleryTool = ViewBindings.findChildViewById(rootView, id);
      if (mediaGalleryTool == null) {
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

      id = R.id.orientation_compass_widget;
      CompassWidget orientationCompassWidget = ViewBindings.findChildViewById(rootView, id);
      if (orientationCompassWidget == null) {
        break missingId;
      }

      id = R.id.sbs;
      SplitScreenWidget sbs = ViewBindings.findChildViewById(rootView, id);
      if (sbs == null) {
        break missingId;
      }

      id = R.id.second_left_layout;
      LinearLayout secondLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLeftLayout == null) {
        break missingId;
      }

      id = R.id.super_res_info_widget;
      SuperResolutionInfoWidget superResInfoWidget = ViewBindings.findChildViewById(rootView, id);
      if (superResInfoWidget == null) {
        break missingId;
      }

      id = R.id.upper_center;
      View upperCenter = ViewBindings.findChildViewById(rootView, id);
      if (upperCenter == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's root ConstraintLayout. Any other root type
      // throws ClassCastException here, after all twenty-six lookups have already succeeded.
      return new ViewFpvControlsBinding((ConstraintLayout) rootView, cameraCaptureWidget,
          cameraControlsLayout, cameraModeAnchor, cameraModeWidget, cameraSwitchSettingsView,
          exposureFocusControls, exposurePanel, exposureTelemetry, firstLeftLayout, focalZoomWidget,
          fpvSettingsPanel, fpvSettingsTool, hsiCompass, layoutInterferingCameraSwitch1,
          layoutInterferingCameraSwitch2, liveStreamSettings, liveStreamWidgetFpv,
          manualFocusWidget, mediaGalleryTool, obstacleRadar, obtainGimbalControl,
          orientationCompassWidget, sbs, secondLeftLayout, superResInfoWidget, upperCenter);
    }
    // Only a break reaches this line, so id is the ID of the first null lookup; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
