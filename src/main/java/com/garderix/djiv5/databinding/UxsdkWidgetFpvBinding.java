/*
 * Binds the uxsdk_widget_fpv layout, which holds a SurfaceView, two camera-label TextViews, two
 * Guidelines, a ConstraintLayout and three custom views for center point, grid lines and zoom
 * frame. inflate puts the layout's views into the caller's parent and binds the parent, so getRoot
 * returns that parent. bind looks up all nine views in a fixed order and stops at the first one
 * missing. The constructor is private, so every instance comes from bind with all nine references
 * set.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.CenterPointView;
import com.garderix.djiv5.ui.core.ui.GridLineView;
import com.garderix.djiv5.ui.core.widget.fpv.ZoomFrameView;

public final class UxsdkWidgetFpvBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline horizontalOffset;

  /**
   * Filled from the view with id layout, not layout_2; the field name differs from the id it is
   * bound to.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final SurfaceView surfaceViewFpv;

  @NonNull
  public final TextView textviewCameraName;

  @NonNull
  public final TextView textviewCameraSide;

  @NonNull
  public final Guideline verticalOffset;

  @NonNull
  public final CenterPointView viewCenterPoint;

  @NonNull
  public final GridLineView viewGridLine;

  @NonNull
  public final ZoomFrameView zoomFrameView;

  private UxsdkWidgetFpvBinding(@NonNull View rootView, @NonNull Guideline horizontalOffset,
      @NonNull ConstraintLayout layout_2, @NonNull SurfaceView surfaceViewFpv,
      @NonNull TextView textviewCameraName, @NonNull TextView textviewCameraSide,
      @NonNull Guideline verticalOffset, @NonNull CenterPointView viewCenterPoint,
      @NonNull GridLineView viewGridLine, @NonNull ZoomFrameView zoomFrameView) {
    this.rootView = rootView;
    this.horizontalOffset = horizontalOffset;
    this.layout_2 = layout_2;
    this.surfaceViewFpv = surfaceViewFpv;
    this.textviewCameraName = textviewCameraName;
    this.textviewCameraSide = textviewCameraSide;
    this.verticalOffset = verticalOffset;
    this.viewCenterPoint = viewCenterPoint;
    this.viewGridLine = viewGridLine;
    this.zoomFrameView = zoomFrameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetFpvBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is passed to the inflater and later used as the binding's root, so a null value
    // is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.uxsdk_widget_fpv, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetFpvBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // Lookups run in the same order as the constructor's parameters. For example, if
    // horizontal_offset and layout are present but surface_view_fpv is not, id still holds
    // R.id.surface_view_fpv at the break. The message then names id/surface_view_fpv, and the six
    // later views are never looked up.
    missingId: {
      id = R.id.horizontal_offset;
      Guideline horizontalOffset = ViewBindings.findChildViewById(rootView, id);
      if (horizontalOffset == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.surface_view_fpv;
      SurfaceView surfaceViewFpv = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewFpv == null) {
        break missingId;
      }

      id = R.id.textview_camera_name;
      TextView textviewCameraName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCameraName == null) {
        break missingId;
      }

      id = R.id.textview_camera_side;
      TextView textviewCameraSide = ViewBindings.findChildViewById(rootView, id);
      if (textviewCameraSide == null) {
        break missingId;
      }

      id = R.id.vertical_offset;
      Guideline verticalOffset = ViewBindings.findChildViewById(rootView, id);
      if (verticalOffset == null) {
        break missingId;
      }

      id = R.id.view_center_point;
      CenterPointView viewCenterPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterPoint == null) {
        break missingId;
      }

      id = R.id.view_grid_line;
      GridLineView viewGridLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGridLine == null) {
        break missingId;
      }

      id = R.id.zoom_frame_view;
      ZoomFrameView zoomFrameView = ViewBindings.findChildViewById(rootView, id);
      if (zoomFrameView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type (two TextViews, two Guidelines), so a swap would still compile but bind the wrong
      // views.
      return new UxsdkWidgetFpvBinding(rootView, horizontalOffset, layout, surfaceViewFpv,
          textviewCameraName, textviewCameraSide, verticalOffset, viewCenterPoint, viewGridLine,
          zoomFrameView);
    }
    // Only reached through a break, when id holds the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
