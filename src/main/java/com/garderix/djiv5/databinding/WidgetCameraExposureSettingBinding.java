/*
 * Binds the widget_camera_exposure_setting layout, which groups five custom setting widgets for
 * aperture, EV, exposure mode, ISO and shutter under a RelativeLayout root. inflate builds the
 * view tree and passes it to bind. bind resolves each widget by id in a fixed order and constructs
 * the binding only after all five are found. A missing widget ends binding with a
 * NullPointerException naming its id, and the final fields never change afterwards.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.widgets.CameraApertureSettingWidget;
import com.garderix.djiv5.ui.widgets.CameraEVSettingWidget;
import com.garderix.djiv5.ui.widgets.CameraExposureModeSettingWidget;
import com.garderix.djiv5.ui.widgets.CameraISOSettingWidget;
import com.garderix.djiv5.ui.widgets.CameraShutterSettingWidget;

public final class WidgetCameraExposureSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraApertureSettingWidget apertureWidget;

  @NonNull
  public final CameraEVSettingWidget evWidget;

  @NonNull
  public final CameraExposureModeSettingWidget exposureModeWidget;

  @NonNull
  public final CameraISOSettingWidget isoWidget;

  @NonNull
  public final CameraShutterSettingWidget shutterWidget;

  /**
   * Private so instances come only from bind, where every argument has already been found non-null
   * under rootView.
   */
  private WidgetCameraExposureSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraApertureSettingWidget apertureWidget,
      @NonNull CameraEVSettingWidget evWidget,
      @NonNull CameraExposureModeSettingWidget exposureModeWidget,
      @NonNull CameraISOSettingWidget isoWidget,
      @NonNull CameraShutterSettingWidget shutterWidget) {
    this.rootView = rootView;
    this.apertureWidget = apertureWidget;
    this.evWidget = evWidget;
    this.exposureModeWidget = exposureModeWidget;
    this.isoWidget = isoWidget;
    this.shutterWidget = shutterWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCameraExposureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout parameters and stays unattached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCameraExposureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own RelativeLayout; attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_camera_exposure_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCameraExposureSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor; only a run
    // where all five lookups succeed reaches the return.
    missingId: {
      id = R.id.aperture_widget;
      // The lookup searches below rootView and assigns the result to the declared widget type; a
      // view of another type under this id throws ClassCastException.
      CameraApertureSettingWidget apertureWidget = ViewBindings.findChildViewById(rootView, id);
      if (apertureWidget == null) {
        break missingId;
      }

      id = R.id.ev_widget;
      CameraEVSettingWidget evWidget = ViewBindings.findChildViewById(rootView, id);
      if (evWidget == null) {
        break missingId;
      }

      id = R.id.exposure_mode_widget;
      CameraExposureModeSettingWidget exposureModeWidget = ViewBindings.findChildViewById(rootView, id);
      if (exposureModeWidget == null) {
        break missingId;
      }

      id = R.id.iso_widget;
      CameraISOSettingWidget isoWidget = ViewBindings.findChildViewById(rootView, id);
      if (isoWidget == null) {
        break missingId;
      }

      id = R.id.shutter_widget;
      CameraShutterSettingWidget shutterWidget = ViewBindings.findChildViewById(rootView, id);
      if (shutterWidget == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new WidgetCameraExposureSettingBinding((RelativeLayout) rootView, apertureWidget,
          evWidget, exposureModeWidget, isoWidget, shutterWidget);
    }
    // For example, if ev_widget is missing, aperture_widget was found first, id holds ev_widget,
    // and the message names it; exposure_mode_widget, iso_widget and shutter_widget are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
