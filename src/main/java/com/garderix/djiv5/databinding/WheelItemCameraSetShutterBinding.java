/*
 * Binds the wheel_item_camera_set_shutter layout, a FrameLayout root with one TextView looked up
 * by the same camera_settings_wheel_text id the aperture wheel item uses. inflate builds the tree,
 * and bind resolves that child or throws a NullPointerException naming the id.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class WheelItemCameraSetShutterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraSettingsWheelText;

  private WheelItemCameraSetShutterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cameraSettingsWheelText) {
    this.rootView = rootView;
    this.cameraSettingsWheelText = cameraSettingsWheelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelItemCameraSetShutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelItemCameraSetShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout parameters; attaching is done separately through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wheel_item_camera_set_shutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelItemCameraSetShutterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_settings_wheel_text;
      // The lookup searches only below rootView, and a view under this id that is not a TextView
      // throws ClassCastException.
      TextView cameraSettingsWheelText = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsWheelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new WheelItemCameraSetShutterBinding((FrameLayout) rootView, cameraSettingsWheelText);
    }
    // With a single lookup, id can only be camera_settings_wheel_text when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
