/*
 * Binds the medium map image button layout: a RelativeLayout root with a Button and an ImageView.
 * Unlike ImageButtonMapBigBinding, it has no separate wrapper field and exposes the root only
 * through getRoot.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ImageButtonMapMediumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  private ImageButtonMapMediumBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonMapMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonMapMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached: the parent only provides layout parameters, and the next step attaches
    // the view when requested.
    View root = inflater.inflate(R.layout.image_button_map_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonMapMediumBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so the error message below can name the missing one.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a RelativeLayout for the cast to
      // succeed.
      return new ImageButtonMapMediumBinding((RelativeLayout) rootView, button, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
