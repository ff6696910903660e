/*
 * Gives typed access to the button_telemetry layout: a ConstraintLayout root containing a TextView
 * with the button id. The inflate overloads inflate the layout with the optional parent used only
 * for layout params, add it to that parent when asked, and pass the view to bind. bind finds the
 * TextView among the root's descendants and casts the root to ConstraintLayout. If the TextView is
 * missing, bind throws a NullPointerException with the resource name of the button id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ButtonTelemetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  private ButtonTelemetryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own ConstraintLayout, which bind
    // then casts. Adding it to the parent happens only through the explicit addView.
    View root = inflater.inflate(R.layout.button_telemetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTelemetryBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so reaching the code after this block means the button id lookup
    // returned null.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ButtonTelemetryBinding((ConstraintLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
