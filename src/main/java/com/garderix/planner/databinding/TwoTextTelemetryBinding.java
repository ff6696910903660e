/*
 * Binds the two_text_telemetry layout: a ConstraintLayout root that serves as the item, holding
 * main and value TextViews. inflate creates the layout and passes its root to bind. bind casts the
 * root, then finds both text views by id and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class TwoTextTelemetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView main;

  @NonNull
  public final TextView value;

  private TwoTextTelemetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull TextView main, @NonNull TextView value) {
    this.rootView = rootView;
    this.item = item;
    this.main = main;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoTextTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.two_text_telemetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextTelemetryBinding bind(@NonNull View rootView) {
    // The cast comes before the id checks, so a wrong root type fails with a ClassCastException
    // first.
    ConstraintLayout item = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // main is checked before value. If both are absent, the error names R.id.main.
      id = R.id.main;
      TextView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new TwoTextTelemetryBinding((ConstraintLayout) rootView, item, main, value);
    }
    // Converts the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
