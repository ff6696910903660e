/*
 * Binds the inspection_telemetry_popup_row layout, a LinearLayout root with six TextViews. inflate
 * creates the row and passes it to bind. bind fetches the six TextViews by id in alphabetical
 * field order and throws naming the first absent one. The root cast to LinearLayout happens last,
 * when the binding is built.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class InspectionTelemetryPopupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gimbalText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView photoText;

  @NonNull
  public final TextView radiusText;

  @NonNull
  public final TextView timeText;

  private InspectionTelemetryPopupRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gimbalText, @NonNull TextView indexText, @NonNull TextView nameText,
      @NonNull TextView photoText, @NonNull TextView radiusText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.gimbalText = gimbalText;
    this.indexText = indexText;
    this.nameText = nameText;
    this.photoText = photoText;
    this.radiusText = radiusText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionTelemetryPopupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionTelemetryPopupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so the parent only lends layout params. With the
    // one-argument inflate the parent is null, so the inflater has no parent to build the root's
    // layout params from. When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.inspection_telemetry_popup_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionTelemetryPopupRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // Each of the six lookups expects a TextView. A view of another class at one of these ids
      // throws ClassCastException at the typed assignment instead of the missing-view exception.
      id = R.id.gimbal_text;
      TextView gimbalText = ViewBindings.findChildViewById(rootView, id);
      if (gimbalText == null) {
        break missingId;
      }

      // The order matters for the message. If index_text and time_text are both missing,
      // index_text is named, because its null check breaks out first.
      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photo_text;
      TextView photoText = ViewBindings.findChildViewById(rootView, id);
      if (photoText == null) {
        break missingId;
      }

      id = R.id.radius_text;
      TextView radiusText = ViewBindings.findChildViewById(rootView, id);
      if (radiusText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after all six TextViews were found, so a wrong
      // root type is reported only for an otherwise complete layout.
      return new InspectionTelemetryPopupRowBinding((LinearLayout) rootView, gimbalText, indexText,
          nameText, photoText, radiusText, timeText);
    }
    // Converts the int id of the failed lookup into its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
