/*
 * Gives typed access to the seven required children of an exposure_telemetry_widget tree under a
 * LinearLayout root: six camera config widgets and one ImageView. Both inflate overloads lead into
 * bind, which also works on a view inflated elsewhere. It returns a binding only when every child
 * exists, so each public field is non-null afterwards.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.visualcamera.aperture.CameraConfigApertureWidget;
import com.garderix.djiv5.ui.visualcamera.ev.CameraConfigEVWidget;
import com.garderix.djiv5.ui.visualcamera.iso.CameraConfigISOWidget;
import com.garderix.djiv5.ui.visualcamera.photoformat.CameraConfigPhotoFileFormatWidget;
import com.garderix.djiv5.ui.visualcamera.shutter.CameraConfigShutterWidget;
import com.garderix.djiv5.ui.visualcamera.wb.CameraConfigWBWidget;

/**
 * Binding for exposure_telemetry_widget: the exposure settings button and the six camera value widgets.
 */
public final class ExposureTelemetryWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraConfigApertureWidget apertureWidgetTelemetry;

  @NonNull
  public final CameraConfigEVWidget evWidgetTelemetry;

  @NonNull
  public final ImageView exposureSettings;

  @NonNull
  public final CameraConfigPhotoFileFormatWidget formatWidgetTelemetry;

  @NonNull
  public final CameraConfigISOWidget isoWidgetTelemetry;

  @NonNull
  public final CameraConfigShutterWidget shutterWidgetTelemetry;

  @NonNull
  public final CameraConfigWBWidget wbWidgetTelemetry;

  private ExposureTelemetryWidgetBinding(@NonNull LinearLayout rootView, @NonNull CameraConfigApertureWidget apertureWidgetTelemetry, @NonNull CameraConfigEVWidget evWidgetTelemetry, @NonNull ImageView exposureSettings, @NonNull CameraConfigPhotoFileFormatWidget formatWidgetTelemetry, @NonNull CameraConfigISOWidget isoWidgetTelemetry, @NonNull CameraConfigShutterWidget shutterWidgetTelemetry, @NonNull CameraConfigWBWidget wbWidgetTelemetry) {
    this.rootView = rootView;
    this.apertureWidgetTelemetry = apertureWidgetTelemetry;
    this.evWidgetTelemetry = evWidgetTelemetry;
    this.exposureSettings = exposureSettings;
    this.formatWidgetTelemetry = formatWidgetTelemetry;
    this.isoWidgetTelemetry = isoWidgetTelemetry;
    this.shutterWidgetTelemetry = shutterWidgetTelemetry;
    this.wbWidgetTelemetry = wbWidgetTelemetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposureTelemetryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached, and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposureTelemetryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so root stays the layout's own LinearLayout that
    // bind casts. The parent still supplies layout params, and addView below does the attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.exposure_telemetry_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposureTelemetryWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id names exactly the first child
    // not found. The order, from aperture_widget_telemetry through wb_widget_telemetry, decides
    // which child is reported when several are missing.
    missingId: {
      id = R.id.aperture_widget_telemetry;
      // The declared type is taken on trust: a child with this id but a different view class fails
      // with ClassCastException at this assignment.
      CameraConfigApertureWidget apertureWidgetTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (apertureWidgetTelemetry == null) {
        break missingId;
      }

      id = R.id.ev_widget_telemetry;
      CameraConfigEVWidget evWidgetTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (evWidgetTelemetry == null) {
        break missingId;
      }

      id = R.id.exposure_settings;
      ImageView exposureSettings = ViewBindings.findChildViewById(rootView, id);
      if (exposureSettings == null) {
        break missingId;
      }

      id = R.id.format_widget_telemetry;
      CameraConfigPhotoFileFormatWidget formatWidgetTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (formatWidgetTelemetry == null) {
        break missingId;
      }

      id = R.id.iso_widget_telemetry;
      CameraConfigISOWidget isoWidgetTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (isoWidgetTelemetry == null) {
        break missingId;
      }

      id = R.id.shutter_widget_telemetry;
      CameraConfigShutterWidget shutterWidgetTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (shutterWidgetTelemetry == null) {
        break missingId;
      }

      id = R.id.wb_widget_telemetry;
      CameraConfigWBWidget wbWidgetTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (wbWidgetTelemetry == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // bind is handed a view that is not a LinearLayout.
      return new ExposureTelemetryWidgetBinding((LinearLayout) rootView, apertureWidgetTelemetry, evWidgetTelemetry, exposureSettings, formatWidgetTelemetry, isoWidgetTelemetry, shutterWidgetTelemetry, wbWidgetTelemetry);
    }
    // The message names the missing child by its package:type/entry resource name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
