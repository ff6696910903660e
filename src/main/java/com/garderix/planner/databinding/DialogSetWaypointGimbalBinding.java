/*
 * Holds typed references to the views of the dialog_set_waypoint_gimbal layout: a camera image, a
 * label, a DhSeekBar, and apply and dismiss views, all under a RelativeLayout root. Both inflate
 * overloads inflate the layout unattached and pass the root to bind. bind looks up each required
 * child by id and builds an instance only when all of them are found. A missing child or a root of
 * another type ends in an exception, so a caller gets either a complete binding or none.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhSeekBar;

public final class DialogSetWaypointGimbalBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; it is the same object that rlBack holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final DhSeekBar seekbar;

  @NonNull
  public final View vApply;

  @NonNull
  public final View vDismiss;

  private DialogSetWaypointGimbalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraImage, @NonNull TextView label, @NonNull RelativeLayout rlBack,
      @NonNull DhSeekBar seekbar, @NonNull View vApply, @NonNull View vDismiss) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.label = label;
    this.rlBack = rlBack;
    this.seekbar = seekbar;
    this.vApply = vApply;
    this.vDismiss = vDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetWaypointGimbalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWaypointGimbalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only supplies layout params, and attaching
    // happens below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_set_waypoint_gimbal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWaypointGimbalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order and stop at the first null, so the error names the first missing
    // view; with label and seekbar both absent, id still holds R.id.label when the block is left.
    missingId: {
      id = R.id.camera_image;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rlBack is the root itself rather than a child lookup, so it cannot be missing; the cast
      // throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.seekbar;
      DhSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.v_apply;
      View vApply = ViewBindings.findChildViewById(rootView, id);
      if (vApply == null) {
        break missingId;
      }

      id = R.id.v_dismiss;
      View vDismiss = ViewBindings.findChildViewById(rootView, id);
      if (vDismiss == null) {
        break missingId;
      }

      return new DialogSetWaypointGimbalBinding((RelativeLayout) rootView, cameraImage, label,
          rlBack, seekbar, vApply, vDismiss);
    }
    // Reached only through a break, so id is the view that failed; its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
