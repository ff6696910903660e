/*
 * Binds the orbit_photos_taken_widget layout to typed fields for its LinearLayout container and
 * its title TextView. inflate creates the views, and bind looks each one up by id under the given
 * root. It returns a binding that keeps references to the root and both children.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for orbit_photos_taken_widget: a framed counter text.
 */
public final class OrbitPhotosTakenWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout orbitPhotoTakenWidget;

  @NonNull
  public final TextView title;

  private OrbitPhotosTakenWidgetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout orbitPhotoTakenWidget, @NonNull TextView title) {
    this.rootView = rootView;
    this.orbitPhotoTakenWidget = orbitPhotoTakenWidget;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrbitPhotosTakenWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrbitPhotosTakenWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here lets it supply layout parameters even when the root is not attached
    // to it.
    View root = inflater.inflate(R.layout.orbit_photos_taken_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrbitPhotosTakenWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out of this block with id
    // still set to that view's id, so later views are never searched.
    missingId: {
      id = R.id.orbit_photo_taken_widget;
      LinearLayout orbitPhotoTakenWidget = ViewBindings.findChildViewById(rootView, id);
      if (orbitPhotoTakenWidget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OrbitPhotosTakenWidgetBinding((FrameLayout) rootView, orbitPhotoTakenWidget, title);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view that was not found; the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
