/*
 * Typed holder for the inspection_controls_button layout: a LinearLayout root, exposed both by
 * getRoot and as button, with a TextView and an ImageView inside it. inflate produces the tree and
 * passes it to bind. bind finds the two children by id and throws with the resource name of
 * whichever is first absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class InspectionControlsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindButtonId;

  /**
   * The root LinearLayout itself, filled in bind by casting rootView, so it and getRoot() return
   * one object.
   */
  @NonNull
  public final LinearLayout button;

  @NonNull
  public final ImageView icon;

  private InspectionControlsButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindButtonId, @NonNull LinearLayout button, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.bindButtonId = bindButtonId;
    this.button = button;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionControlsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionControlsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so the parent only supplies layout params. The explicit
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inspection_controls_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionControlsButtonBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.bind_button_id;
      TextView bindButtonId = ViewBindings.findChildViewById(rootView, id);
      if (bindButtonId == null) {
        break missingId;
      }

      // Placed after the bind_button_id lookup, so a missing text view is reported before a root
      // of the wrong type can raise ClassCastException.
      LinearLayout button = (LinearLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new InspectionControlsButtonBinding((LinearLayout) rootView, bindButtonId, button,
          icon);
    }
    // The breaks leave id set to the lookup that failed, and the resource name of that id goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
