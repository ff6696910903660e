/*
 * Binds the payload FPV interaction layout to typed fields: a FrameLayout root holding a
 * super-resolution grid widget, an exposure-metering widget, a focus-target view and a
 * gimbal-control view. Both inflate overloads end in bind. bind finds the four children by ID in
 * order, casts the root, and either returns a full binding or throws naming the first missing ID.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.cameracore.payload.fpvinteraction.PayloadExposureMeteringWidget;
import com.garderix.djiv5.ui.cameracore.payload.fpvinteraction.PayloadFocusTargetView;
import com.garderix.djiv5.ui.cameracore.payload.fpvinteraction.PayloadGimbalControlView;
import com.garderix.djiv5.ui.widgets.superresolution.SuperResolutionGridWidget;

public final class UxsdkWidgetPayloadFpvInteractionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of the four fields is typed to a custom view class. The layout must declare that class or
   * a subclass at the matching ID, or the assignment from the lookup throws ClassCastException.
   */
  @NonNull
  public final SuperResolutionGridWidget superResolutionGrid;

  @NonNull
  public final PayloadExposureMeteringWidget viewExposureMeter;

  @NonNull
  public final PayloadFocusTargetView viewFocusTarget;

  @NonNull
  public final PayloadGimbalControlView viewGimbalControl;

  private UxsdkWidgetPayloadFpvInteractionBinding(@NonNull FrameLayout rootView,
      @NonNull SuperResolutionGridWidget superResolutionGrid,
      @NonNull PayloadExposureMeteringWidget viewExposureMeter,
      @NonNull PayloadFocusTargetView viewFocusTarget,
      @NonNull PayloadGimbalControlView viewGimbalControl) {
    this.rootView = rootView;
    this.superResolutionGrid = superResolutionGrid;
    this.viewExposureMeter = viewExposureMeter;
    this.viewFocusTarget = viewFocusTarget;
    this.viewGimbalControl = viewGimbalControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetPayloadFpvInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkWidgetPayloadFpvInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so addView below is the only attach path and runs only when
    // attachToParent is true. parent is still passed so the inflater can build its layout params.
    View root = inflater.inflate(R.layout.uxsdk_widget_payload_fpv_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkWidgetPayloadFpvInteractionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first child not found and
    // skips the remaining checks.
    missingId: {
      id = R.id.super_resolution_grid;
      SuperResolutionGridWidget superResolutionGrid = ViewBindings.findChildViewById(rootView, id);
      if (superResolutionGrid == null) {
        break missingId;
      }

      id = R.id.view_exposure_meter;
      PayloadExposureMeteringWidget viewExposureMeter = ViewBindings.findChildViewById(rootView, id);
      if (viewExposureMeter == null) {
        break missingId;
      }

      id = R.id.view_focus_target;
      PayloadFocusTargetView viewFocusTarget = ViewBindings.findChildViewById(rootView, id);
      if (viewFocusTarget == null) {
        break missingId;
      }

      id = R.id.view_gimbal_control;
      PayloadGimbalControlView viewGimbalControl = ViewBindings.findChildViewById(rootView, id);
      if (viewGimbalControl == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException here, and only
      // after all four children were found.
      return new UxsdkWidgetPayloadFpvInteractionBinding((FrameLayout) rootView,
          superResolutionGrid, viewExposureMeter, viewFocusTarget, viewGimbalControl);
    }
    // For example, with view_focus_target absent, the first two lookups pass and the third breaks.
    // The message then ends with the full resource name of view_focus_target.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
