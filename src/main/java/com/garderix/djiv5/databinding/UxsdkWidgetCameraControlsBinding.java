/*
 * Binds the camera controls layout, whose single required child is a CameraCaptureWidget. inflate
 * puts the layout's views directly into the caller's parent and binds that parent, so the
 * binding's root is the parent. bind throws, naming the id, if the capture widget cannot be found
 * beneath the root.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.cameracore.widget.cameracapture.CameraCaptureWidget;

/**
 * A view binding class for the view 'uxsdk_widget_camera_controls.xml'
 */
public final class UxsdkWidgetCameraControlsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The only view this binding exposes; bind never builds the binding without it.
   */
  @NonNull
  public final CameraCaptureWidget widgetCameraControlCameraCapture;

  /**
   * Private, so instances come only from bind after the widget lookup succeeds.
   */
  private UxsdkWidgetCameraControlsBinding(@NonNull View rootView,
      @NonNull CameraCaptureWidget widgetCameraControlCameraCapture) {
    this.rootView = rootView;
    this.widgetCameraControlCameraCapture = widgetCameraControlCameraCapture;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetCameraControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at run time; a null parent fails here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the return value is dropped because bind works on
    // parent.
    inflater.inflate(R.layout.uxsdk_widget_camera_controls, parent);
    return UxsdkWidgetCameraControlsBinding.bind(parent);
  }

  @NonNull
  public static UxsdkWidgetCameraControlsBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the block has two outcomes: the widget is found and returned, or control
    // falls through to build the error message.
    missingId: {
      id = R.id.widget_camera_control_camera_capture;
      CameraCaptureWidget widgetCameraControlCameraCapture = ViewBindings.findChildViewById(rootView, id);
      if (widgetCameraControlCameraCapture == null) {
        break missingId;
      }

      return new UxsdkWidgetCameraControlsBinding(rootView, widgetCameraControlCameraCapture);
    }
    // Turns the id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
