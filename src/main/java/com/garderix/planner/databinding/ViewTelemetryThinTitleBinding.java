/*
 * Binds the view_telemetry_thin_title layout, whose only tracked view is a TextView. Unlike the
 * other bindings here, inflate always attaches the layout into the given parent and then binds the
 * parent itself. As a result, getRoot returns the caller's container rather than a view created by
 * the layout.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewTelemetryThinTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView thinTitleTextView;

  private ViewTelemetryThinTitleBinding(@NonNull View rootView,
      @NonNull TextView thinTitleTextView) {
    this.rootView = rootView;
    this.thinTitleTextView = thinTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTelemetryThinTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the parent requirement at run time too, since the layout is inflated straight into
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to the parent and returns it, so the bind that follows
    // searches the parent's children for the title view.
    inflater.inflate(R.layout.view_telemetry_thin_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTelemetryThinTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.thin_title_text_view;
      TextView thinTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (thinTitleTextView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view containing the title text view
      // can be bound.
      return new ViewTelemetryThinTitleBinding(rootView, thinTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
