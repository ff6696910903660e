/*
 * Holds typed references to the mission menu layout: a root LinearLayout, which also serves as the
 * background, and five RelativeLayout rows. inflate builds the view from the layout resource and
 * hands it to bind. bind looks up each row by id and throws as soon as one is absent.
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

public final class MissionMenuBinding implements ViewBinding {
  /**
   * rootView and missionMenuBackground refer to the same object, because bind passes the root for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout missionMenuBackground;

  @NonNull
  public final RelativeLayout missionMenuReverseMission;

  @NonNull
  public final RelativeLayout missionMenuSetAltitude;

  @NonNull
  public final RelativeLayout missionMenuSetGimbal;

  @NonNull
  public final RelativeLayout missionMenuSetName;

  @NonNull
  public final RelativeLayout waypointMenuSetYaw;

  private MissionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout missionMenuBackground, @NonNull RelativeLayout missionMenuReverseMission,
      @NonNull RelativeLayout missionMenuSetAltitude, @NonNull RelativeLayout missionMenuSetGimbal,
      @NonNull RelativeLayout missionMenuSetName, @NonNull RelativeLayout waypointMenuSetYaw) {
    this.rootView = rootView;
    this.missionMenuBackground = missionMenuBackground;
    this.missionMenuReverseMission = missionMenuReverseMission;
    this.missionMenuSetAltitude = missionMenuSetAltitude;
    this.missionMenuSetGimbal = missionMenuSetGimbal;
    this.missionMenuSetName = missionMenuSetName;
    this.waypointMenuSetYaw = waypointMenuSetYaw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a non-null parent is required
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mission_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // The root itself is the background view. This cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      LinearLayout missionMenuBackground = (LinearLayout) rootView;

      id = R.id.mission_menu_reverse_mission;
      // findChildViewById searches below rootView. The rows are checked in a fixed order, so the
      // first missing one is the id reported.
      RelativeLayout missionMenuReverseMission = ViewBindings.findChildViewById(rootView, id);
      if (missionMenuReverseMission == null) {
        break missingId;
      }

      id = R.id.mission_menu_set_altitude;
      RelativeLayout missionMenuSetAltitude = ViewBindings.findChildViewById(rootView, id);
      if (missionMenuSetAltitude == null) {
        break missingId;
      }

      id = R.id.mission_menu_set_gimbal;
      RelativeLayout missionMenuSetGimbal = ViewBindings.findChildViewById(rootView, id);
      if (missionMenuSetGimbal == null) {
        break missingId;
      }

      id = R.id.mission_menu_set_name;
      RelativeLayout missionMenuSetName = ViewBindings.findChildViewById(rootView, id);
      if (missionMenuSetName == null) {
        break missingId;
      }

      id = R.id.waypoint_menu_set_yaw;
      RelativeLayout waypointMenuSetYaw = ViewBindings.findChildViewById(rootView, id);
      if (waypointMenuSetYaw == null) {
        break missingId;
      }

      return new MissionMenuBinding((LinearLayout) rootView, missionMenuBackground,
          missionMenuReverseMission, missionMenuSetAltitude, missionMenuSetGimbal,
          missionMenuSetName, waypointMenuSetYaw);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
