/*
 * Binds the super_resolution_info_widget layout to typed fields for its photos-left and time-left
 * TextViews. Its root is a LinearLayout, and getRoot returns that type. inflate creates the views,
 * and bind finds both texts by id, returning a binding or throwing when either is absent.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for super_resolution_info_widget: time and photos left.
 */
public final class SuperResolutionInfoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photosLeft;

  @NonNull
  public final TextView timeLeft;

  private SuperResolutionInfoWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView photosLeft, @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.photosLeft = photosLeft;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperResolutionInfoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperResolutionInfoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.super_resolution_info_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperResolutionInfoWidgetBinding bind(@NonNull View rootView) {
    int id;
    // photos_left is searched first and time_left second. The first missing one ends the block
    // with id left on it for the error message below.
    missingId: {
      id = R.id.photos_left;
      TextView photosLeft = ViewBindings.findChildViewById(rootView, id);
      if (photosLeft == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new SuperResolutionInfoWidgetBinding((LinearLayout) rootView, photosLeft, timeLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
