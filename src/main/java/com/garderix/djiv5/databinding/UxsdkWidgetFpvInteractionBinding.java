/*
 * Binds the uxsdk_widget_fpv_interaction layout, whose root is a FrameLayout holding a
 * super-resolution grid, an exposure meter, a focus target and a gimbal control view. The layout
 * is inflated as its own root and then bound, so getRoot returns the new FrameLayout rather than
 * any parent. The one-argument inflate creates a detached view, while the three-argument form can
 * attach it. bind casts the root to FrameLayout once all four children are found.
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
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.ExposureMeteringWidget;
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.FocusTargetView;
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.GimbalControlView;
import com.garderix.djiv5.ui.widgets.superresolution.SuperResolutionGridWidget;

public final class UxsdkWidgetFpvInteractionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SuperResolutionGridWidget superResolutionGrid;

  @NonNull
  public final ExposureMeteringWidget viewExposureMeter;

  @NonNull
  public final FocusTargetView viewFocusTarget;

  @NonNull
  public final GimbalControlView viewGimbalControl;

  private UxsdkWidgetFpvInteractionBinding(@NonNull FrameLayout rootView,
      @NonNull SuperResolutionGridWidget superResolutionGrid,
      @NonNull ExposureMeteringWidget viewExposureMeter,
      @NonNull FocusTargetView viewFocusTarget, @NonNull GimbalControlView viewGimbalControl) {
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
  public static UxsdkWidgetFpvInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkWidgetFpvInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, while leaving the add to the next step. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.uxsdk_widget_fpv_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkWidgetFpvInteractionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.super_resolution_grid;
      SuperResolutionGridWidget superResolutionGrid = ViewBindings.findChildViewById(rootView, id);
      if (superResolutionGrid == null) {
        break missingId;
      }

      id = R.id.view_exposure_meter;
      ExposureMeteringWidget viewExposureMeter = ViewBindings.findChildViewById(rootView, id);
      if (viewExposureMeter == null) {
        break missingId;
      }

      id = R.id.view_focus_target;
      FocusTargetView viewFocusTarget = ViewBindings.findChildViewById(rootView, id);
      if (viewFocusTarget == null) {
        break missingId;
      }

      id = R.id.view_gimbal_control;
      GimbalControlView viewGimbalControl = ViewBindings.findChildViewById(rootView, id);
      if (viewGimbalControl == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout. Any other view type throws
      // ClassCastException here, after the four children were already found.
      return new UxsdkWidgetFpvInteractionBinding((FrameLayout) rootView, superResolutionGrid,
          viewExposureMeter, viewFocusTarget, viewGimbalControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
