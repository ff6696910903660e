/*
 * Binds the dialog_set_waypoint_yaw layout to typed fields: a camera image, a label, a DhSeekBar,
 * and apply and dismiss views below a RelativeLayout root. Inflation goes through inflate, which
 * creates the root without attaching it and then calls bind. bind resolves every child by id and
 * constructs the binding only once all five lookups succeed. Otherwise it throws and names the
 * view it could not find.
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

public final class DialogSetWaypointYawBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot; rlBack refers to this same view.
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

  private DialogSetWaypointYawBinding(@NonNull RelativeLayout rootView,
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
  public static DialogSetWaypointYawBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no container, so the new root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWaypointYawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done by addView below, and that call
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_set_waypoint_yaw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWaypointYawBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each failed lookup breaks out with id still set to the view just tried, so only the first
    // missing view in this sequence is reported.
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

      // Not searched among the children: the root itself fills rlBack, and a root that is not a
      // RelativeLayout makes this cast throw.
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

      return new DialogSetWaypointYawBinding((RelativeLayout) rootView, cameraImage, label, rlBack,
          seekbar, vApply, vDismiss);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception reads as
    // an id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
