/*
 * Binds single_waypoint_menu, which has the same altitude, gimbal and yaw rows as the
 * multi-waypoint menu plus a make_waypoint_first row. Inflation delegates to bind, which looks up
 * each row by id, keeps the root LinearLayout as the background, and builds the holder only after
 * every lookup has succeeded. The first absent row stops binding with a NullPointerException that
 * names it.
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

public final class SingleWaypointMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first view bind looks up, before the root is cast.
   */
  @NonNull
  public final RelativeLayout makeWaypointFirst;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout waypointMenuBackground;

  @NonNull
  public final RelativeLayout waypointMenuSetAltitude;

  @NonNull
  public final RelativeLayout waypointMenuSetGimbal;

  @NonNull
  public final RelativeLayout waypointMenuSetYaw;

  private SingleWaypointMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout makeWaypointFirst, @NonNull LinearLayout waypointMenuBackground,
      @NonNull RelativeLayout waypointMenuSetAltitude,
      @NonNull RelativeLayout waypointMenuSetGimbal, @NonNull RelativeLayout waypointMenuSetYaw) {
    this.rootView = rootView;
    this.makeWaypointFirst = makeWaypointFirst;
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
  public static SingleWaypointMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleWaypointMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params; addView attaches
    // afterwards and needs parent non-null when the flag is true.
    View root = inflater.inflate(R.layout.single_waypoint_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleWaypointMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the root is cast, so a layout lacking this row reports the missing id even
      // when the root is also not a LinearLayout.
      id = R.id.make_waypoint_first;
      RelativeLayout makeWaypointFirst = ViewBindings.findChildViewById(rootView, id);
      if (makeWaypointFirst == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type that does contain
      // make_waypoint_first throws ClassCastException rather than the missing-id error.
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

      // Reached only when all four rows were found, so every field of the binding is non-null.
      return new SingleWaypointMenuBinding((LinearLayout) rootView, makeWaypointFirst,
          waypointMenuBackground, waypointMenuSetAltitude, waypointMenuSetGimbal,
          waypointMenuSetYaw);
    }
    // id still holds the last attempted lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
