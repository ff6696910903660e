/*
 * Binds the multi_waypoint_menu layout to typed fields. inflate builds the view tree and hands it
 * to bind, which finds the altitude, gimbal and yaw RelativeLayout rows by id and wraps them, with
 * the root, in an immutable holder. The root LinearLayout also serves as the background field. A
 * missing row makes bind throw instead of returning a partial binding.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class MultiWaypointMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because the layout root itself is the menu background.
   */
  @NonNull
  public final LinearLayout waypointMenuBackground;

  @NonNull
  public final RelativeLayout waypointMenuSetAltitude;

  @NonNull
  public final RelativeLayout waypointMenuSetGimbal;

  @NonNull
  public final RelativeLayout waypointMenuSetYaw;

  private MultiWaypointMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout waypointMenuBackground,
      @NonNull RelativeLayout waypointMenuSetAltitude,
      @NonNull RelativeLayout waypointMenuSetGimbal, @NonNull RelativeLayout waypointMenuSetYaw) {
    this.rootView = rootView;
    this.waypointMenuBackground = waypointMenuBackground;
    this.waypointMenuSetAltitude = waypointMenuSetAltitude;
    this.waypointMenuSetGimbal = waypointMenuSetGimbal;
    this.waypointMenuSetYaw = waypointMenuSetYaw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiWaypointMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent, so nothing is attached and no parent layout params
    // are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiWaypointMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params and
    // addView below does the attaching; a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_waypoint_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiWaypointMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the lookup that failed, so
    // the code after the block reports exactly that view.
    missingId: {
      // Throws ClassCastException here, before any child lookup, if the root is not a
      // LinearLayout.
      LinearLayout waypointMenuBackground = (LinearLayout) rootView;

      id = R.id.waypoint_menu_set_altitude;
      RelativeLayout waypointMenuSetAltitude = ViewBindings.findChildViewById(rootView, id);
      if (waypointMenuSetAltitude == null) {
        break missingId;
      }

      id = R.id.waypoint_menu_set_gimbal;
      RelativeLayout waypointMenuSetGimbal = ViewBindings.findChildViewById(rootView, id);
      if (waypointMenuSetGimbal == null) {
        break missingId;
      }

      id = R.id.waypoint_menu_set_yaw;
      RelativeLayout waypointMenuSetYaw = ViewBindings.findChildViewById(rootView, id);
      if (waypointMenuSetYaw == null) {
        break missingId;
      }

      return new MultiWaypointMenuBinding((LinearLayout) rootView, waypointMenuBackground,
          waypointMenuSetAltitude, waypointMenuSetGimbal, waypointMenuSetYaw);
    }
    // Turns the numeric id into its resource name for the message; the altitude row's id, for
    // example, yields a name ending in waypoint_menu_set_altitude.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
