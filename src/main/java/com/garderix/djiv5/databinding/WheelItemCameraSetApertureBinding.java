/*
 * Binds the wheel_item_camera_set_aperture layout, a FrameLayout root holding one TextView with id
 * camera_settings_wheel_text. inflate builds the tree, and bind looks up that child, failing with
 * a NullPointerException that names the id if it is absent.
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

public final class WheelItemCameraSetApertureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraSettingsWheelText;

  private WheelItemCameraSetApertureBinding(@NonNull FrameLayout rootView,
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
  public static WheelItemCameraSetApertureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelItemCameraSetApertureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own FrameLayout; a given parent only
    // supplies layout parameters, and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wheel_item_camera_set_aperture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelItemCameraSetApertureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_settings_wheel_text;
      // The search covers only views below rootView; a view under this id that is not a TextView
      // throws ClassCastException.
      TextView cameraSettingsWheelText = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsWheelText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new WheelItemCameraSetApertureBinding((FrameLayout) rootView, cameraSettingsWheelText);
    }
    // Only camera_settings_wheel_text can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
