/*
 * Binds the view_fpv_controls layout: a RelativeLayout root, two required widgets (a
 * CameraControlsWidget and the app's CameraSwitchView) and two optional FrameLayout overlays. bind
 * checks the required ids in order and throws on the first absent one. The overlays are looked up
 * without that check, so a returned holder may carry null in either overlay field, and callers
 * must test them before use.
 */
package com.garderix.dji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.dji.R;
import com.garderix.dji.ui.customviews.cameraswitch.CameraSwitchView;

import dji.ux.widget.controls.CameraControlsWidget;

public final class ViewFpvControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraControlsWidget cameraControlsWidget;

  @NonNull
  public final CameraSwitchView cameraSwitchSettingsView;

  /**
   * Null when new_widget_fpv_overlay is not in the inflated layout; the same holds for the old
   * overlay below.
   */
  @Nullable
  public final FrameLayout newWidgetFpvOverlay;

  @Nullable
  public final FrameLayout oldWidgetFpvOverlay;

  private ViewFpvControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraControlsWidget cameraControlsWidget,
      @NonNull CameraSwitchView cameraSwitchSettingsView,
      @Nullable FrameLayout newWidgetFpvOverlay, @Nullable FrameLayout oldWidgetFpvOverlay) {
    this.rootView = rootView;
    this.cameraControlsWidget = cameraControlsWidget;
    this.cameraSwitchSettingsView = cameraSwitchSettingsView;
    this.newWidgetFpvOverlay = newWidgetFpvOverlay;
    this.oldWidgetFpvOverlay = oldWidgetFpvOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFpvControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFpvControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters; attaching is the
    // addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_fpv_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFpvControlsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    // The overlay frames are optional and may be null.
    int id;
    missingId: {
      id = R.id.camera_controls_widget;
      CameraControlsWidget cameraControlsWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlsWidget == null) {
        break missingId;
      }

      id = R.id.camera_switch_settings_view;
      CameraSwitchView cameraSwitchSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchSettingsView == null) {
        break missingId;
      }

      // The id is passed directly and not stored in id, so a missing overlay neither breaks out of
      // the block nor appears in the error message.
      FrameLayout newWidgetFpvOverlay = ViewBindings.findChildViewById(rootView, R.id.new_widget_fpv_overlay);

      FrameLayout oldWidgetFpvOverlay = ViewBindings.findChildViewById(rootView, R.id.old_widget_fpv_overlay);

      return new ViewFpvControlsBinding((RelativeLayout) rootView, cameraControlsWidget,
          cameraSwitchSettingsView, newWidgetFpvOverlay, oldWidgetFpvOverlay);
    }
    // Only the two required lookups can reach here, e.g. a missing camera_switch_settings_view is
    // reported even though camera_controls_widget was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
