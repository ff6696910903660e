/*
 * Binds the compass widget layout: a GimbalYawView, a VisualCompassView, seven ImageViews and a
 * ProgressBar are found by id beneath a caller-supplied parent and held as final fields. inflate
 * adds the layout's views straight into that parent and then binds the parent, so the binding has
 * no root of its own. bind checks the ten ids in a fixed order and stops at the first missing one,
 * throwing with its resource name. A binding therefore exists only when all ten views are present.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.widget.compass.GimbalYawView;
import com.garderix.djiv5.ui.core.widget.compass.VisualCompassView;

/**
 * A view binding class for the view 'uxsdk_widget_compass.xml'
 */
public final class UxsdkWidgetCompassBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The field type means the view under gimbal_yaw_view must be a GimbalYawView, or the assignment
   * in bind fails with ClassCastException; the same holds for visualCompassView.
   */
  @NonNull
  public final GimbalYawView gimbalYawView;

  /**
   * Seven ImageViews follow, each tied to one id; bind looks them up in the same order they are
   * declared here.
   */
  @NonNull
  public final ImageView imageviewCompassAircraft;

  @NonNull
  public final ImageView imageviewCompassBackground;

  @NonNull
  public final ImageView imageviewCompassHome;

  @NonNull
  public final ImageView imageviewCompassRc;

  @NonNull
  public final ImageView imageviewGimbalHeading;

  @NonNull
  public final ImageView imageviewInnerCircles;

  @NonNull
  public final ImageView imageviewNorth;

  /**
   * Required like the rest; bind looks it up ninth, after all the image views.
   */
  @NonNull
  public final ProgressBar progressbarCompassAttitude;

  @NonNull
  public final VisualCompassView visualCompassView;

  /**
   * Private; reached only from bind once all ten lookups found a view.
   */
  private UxsdkWidgetCompassBinding(@NonNull View rootView,
      @NonNull GimbalYawView gimbalYawView, @NonNull ImageView imageviewCompassAircraft,
      @NonNull ImageView imageviewCompassBackground, @NonNull ImageView imageviewCompassHome,
      @NonNull ImageView imageviewCompassRc, @NonNull ImageView imageviewGimbalHeading,
      @NonNull ImageView imageviewInnerCircles, @NonNull ImageView imageviewNorth,
      @NonNull ProgressBar progressbarCompassAttitude,
      @NonNull VisualCompassView visualCompassView) {
    this.rootView = rootView;
    this.gimbalYawView = gimbalYawView;
    this.imageviewCompassAircraft = imageviewCompassAircraft;
    this.imageviewCompassBackground = imageviewCompassBackground;
    this.imageviewCompassHome = imageviewCompassHome;
    this.imageviewCompassRc = imageviewCompassRc;
    this.imageviewGimbalHeading = imageviewGimbalHeading;
    this.imageviewInnerCircles = imageviewInnerCircles;
    this.imageviewNorth = imageviewNorth;
    this.progressbarCompassAttitude = progressbarCompassAttitude;
    this.visualCompassView = visualCompassView;
  }

  /**
   * Returns the parent passed to inflate, or whatever view was given to bind directly.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's views are added directly into it.
   */
  @NonNull
  public static UxsdkWidgetCompassBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so null is rejected here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates with attachment to parent; the returned view is not kept, since the binding is
    // built from parent.
    inflater.inflate(R.layout.uxsdk_widget_compass, parent);
    // Binding parent means the ten ids are searched among parent's children, including any views
    // parent already had.
    return UxsdkWidgetCompassBinding.bind(parent);
  }

  @NonNull
  public static UxsdkWidgetCompassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out at once; for example, if imageview_north is missing, id holds
    // its value, the progress bar and visual compass are never looked up, and the message names
    // imageview_north.
    missingId: {
      id = R.id.gimbal_yaw_view;
      GimbalYawView gimbalYawView = ViewBindings.findChildViewById(rootView, id);
      if (gimbalYawView == null) {
        break missingId;
      }

      id = R.id.imageview_compass_aircraft;
      ImageView imageviewCompassAircraft = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCompassAircraft == null) {
        break missingId;
      }

      id = R.id.imageview_compass_background;
      ImageView imageviewCompassBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCompassBackground == null) {
        break missingId;
      }

      id = R.id.imageview_compass_home;
      ImageView imageviewCompassHome = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCompassHome == null) {
        break missingId;
      }

      id = R.id.imageview_compass_rc;
      ImageView imageviewCompassRc = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCompassRc == null) {
        break missingId;
      }

      id = R.id.imageview_gimbal_heading;
      ImageView imageviewGimbalHeading = ViewBindings.findChildViewById(rootView, id);
      if (imageviewGimbalHeading == null) {
        break missingId;
      }

      id = R.id.imageview_inner_circles;
      ImageView imageviewInnerCircles = ViewBindings.findChildViewById(rootView, id);
      if (imageviewInnerCircles == null) {
        break missingId;
      }

      id = R.id.imageview_north;
      ImageView imageviewNorth = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNorth == null) {
        break missingId;
      }

      id = R.id.progressbar_compass_attitude;
      ProgressBar progressbarCompassAttitude = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCompassAttitude == null) {
        break missingId;
      }

      id = R.id.visual_compass_view;
      VisualCompassView visualCompassView = ViewBindings.findChildViewById(rootView, id);
      if (visualCompassView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new UxsdkWidgetCompassBinding(rootView, gimbalYawView, imageviewCompassAircraft,
          imageviewCompassBackground, imageviewCompassHome, imageviewCompassRc,
          imageviewGimbalHeading, imageviewInnerCircles, imageviewNorth, progressbarCompassAttitude,
          visualCompassView);
    }
    // id still holds the last lookup tried, which is the one that failed; getResourceName gives
    // its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
