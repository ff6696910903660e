/*
 * Binds the Google Maps fragment layout by inflating it and resolving the map frame, the target
 * image and the touch overlay, while keeping the root RelativeLayout. Both inflate overloads end
 * in bind, which either returns a binding with every view non-null or throws.
 */
package com.garderix.googlemaps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.googlemaps.R;
import com.garderix.maps.customui.OverlayView;

@SuppressWarnings({"WeakerAccess", "Deprecated"})
public final class FragmentGoogleMapsBinding implements ViewBinding{
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final ImageView mapTarget;

  @NonNull
  public final RelativeLayout rlGoogleMapsFragment;

  @NonNull
  public final OverlayView touchLayer;

  private FragmentGoogleMapsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout mapFrame,
      @NonNull ImageView mapTarget, @NonNull RelativeLayout rlGoogleMapsFragment,
      @NonNull OverlayView touchLayer) {
    this.rootView = rootView;
    this.mapFrame = mapFrame;
    this.mapTarget = mapTarget;
    this.rlGoogleMapsFragment = rlGoogleMapsFragment;
    this.touchLayer = touchLayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters; attaching
    // happens through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_google_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleMapsBinding bind(@NonNull View rootView) {
      int id;
      // Labeled block: a failed lookup breaks out while id still holds the id just searched, so
      // the exception after the block names that exact view.
      missingId: {
          id = R.id.map_frame;
          FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
          if (mapFrame == null) {
              break missingId;
          }

          id = R.id.map_target;
          ImageView mapTarget = ViewBindings.findChildViewById(rootView, id);
          if (mapTarget == null) {
              break missingId;
          }

          // The root view itself fills this field, so it and getRoot return the same object; a
          // root that is not a RelativeLayout fails here with ClassCastException.
          final RelativeLayout rlGoogleMapsFragment = (RelativeLayout) rootView;

          id = R.id.touch_layer;
          OverlayView touchLayer = ViewBindings.findChildViewById(rootView, id);
          if (touchLayer == null) {
              break missingId;
          }

          return new FragmentGoogleMapsBinding((RelativeLayout) rootView, mapFrame, mapTarget,
                  rlGoogleMapsFragment, touchLayer);
      }
      // Reached only when a lookup returned null; getResourceName turns the id into its resource
      // name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
