/*
 * Holds typed references to the views of the mission-builder card: a CardView root containing a
 * header, an expand icon, a divider, a body, a waypoint RecyclerView and an add button. Both
 * inflate methods create the layout and hand it to bind. bind looks up each required child by id
 * and throws with the missing id's resource name if any is absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DividerLight;
import com.google.android.material.button.MaterialButton;

public final class ManualWaypointMissionBuilderViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton addEntry;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final DividerLight divider;

  @NonNull
  public final ImageView expandMoreLess;

  @NonNull
  public final RelativeLayout header;

  /**
   * top is the root CardView itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CardView top;

  @NonNull
  public final RecyclerView waypoints;

  private ManualWaypointMissionBuilderViewBinding(@NonNull CardView rootView,
      @NonNull MaterialButton addEntry, @NonNull LinearLayout body, @NonNull DividerLight divider,
      @NonNull ImageView expandMoreLess, @NonNull RelativeLayout header, @NonNull CardView top,
      @NonNull RecyclerView waypoints) {
    this.rootView = rootView;
    this.addEntry = addEntry;
    this.body = body;
    this.divider = divider;
    this.expandMoreLess = expandMoreLess;
    this.header = header;
    this.top = top;
    this.waypoints = waypoints;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualWaypointMissionBuilderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualWaypointMissionBuilderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and only added by hand when asked. Passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.manual_waypoint_mission_builder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualWaypointMissionBuilderViewBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block lets every failed lookup jump straight to the error path. At that point
    // id still holds the id that was not found.
    missingId: {
      id = R.id.addEntry;
      MaterialButton addEntry = ViewBindings.findChildViewById(rootView, id);
      if (addEntry == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerLight divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandMoreLess;
      ImageView expandMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (expandMoreLess == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root needs no lookup. If the root is not a CardView, this cast throws
      // ClassCastException.
      CardView top = (CardView) rootView;

      id = R.id.waypoints;
      RecyclerView waypoints = ViewBindings.findChildViewById(rootView, id);
      if (waypoints == null) {
        break missingId;
      }

      return new ManualWaypointMissionBuilderViewBinding((CardView) rootView, addEntry, body,
          divider, expandMoreLess, header, top, waypoints);
    }
    // The resource name is fully qualified, so the message reads as "Missing required view with
    // ID: " followed by the package, the "id/" type and the view name, for example ending in
    // id/waypoints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
