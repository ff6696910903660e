/*
 * Wraps the waypoint dialog layout. inflate creates the view, adds it to the parent only when
 * asked, and then calls bind. bind finds the close button first and then the items container. It
 * throws a NullPointerException that names the first of these that is absent, so a layout missing
 * both reports close_btn.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;

/**
 * Binding for select_waypoints_dialog: the list of waypoint rows and a close button.
 */
public final class SelectWaypointsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout items;

  private SelectWaypointsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn, @NonNull LinearLayout items) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.items = items;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWaypointsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectWaypointsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It must be non-null if attachToParent is true,
    // because the view is added below.
    View root = inflater.inflate(R.layout.select_waypoints_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectWaypointsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves the failing id for the
    // message.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The root has to be a FrameLayout, or this cast throws ClassCastException.
      return new SelectWaypointsDialogBinding((FrameLayout) rootView, closeBtn, items);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
