/*
 * Binds the two_images_telemetry layout: a ConstraintLayout root that serves as the item, holding
 * a main icon and a value icon. inflate creates the layout and passes its root to bind. bind casts
 * the root first, then looks up the two icons by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class TwoImagesTelemetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final ImageView valueIcon;

  private TwoImagesTelemetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull ImageView mainIcon, @NonNull ImageView valueIcon) {
    this.rootView = rootView;
    this.item = item;
    this.mainIcon = mainIcon;
    this.valueIcon = valueIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImagesTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoImagesTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so bind gets the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.two_images_telemetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImagesTelemetryBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
    // ClassCastException before any missing id is checked.
    ConstraintLayout item = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // mainIcon is checked before valueIcon. If both are missing, only R.id.mainIcon is reported.
      id = R.id.mainIcon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.valueIcon;
      ImageView valueIcon = ViewBindings.findChildViewById(rootView, id);
      if (valueIcon == null) {
        break missingId;
      }

      return new TwoImagesTelemetryBinding((ConstraintLayout) rootView, item, mainIcon, valueIcon);
    }
    // id still holds the id of the lookup that failed, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
