/*
 * Binds the views of the fragment_mapbox layout to typed fields: a RelativeLayout root holding a
 * map frame, a target image, a Mapbox MapView and an OverlayView touch layer. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up four child ids and either
 * builds the binding or throws with the name of the first id it could not find. The root view is
 * held twice, as rootView and as mapboxRoot.
 */
package com.garderix.mapbox.databinding;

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

import com.garderix.mapbox.R;
import com.garderix.maps.customui.OverlayView;
import com.mapbox.maps.MapView;

public final class FragmentMapboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final ImageView mapTarget;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout mapboxRoot;

  @NonNull
  public final OverlayView touchLayer;

  private FragmentMapboxBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout mapFrame,
      @NonNull ImageView mapTarget, @NonNull MapView mapView, @NonNull RelativeLayout mapboxRoot,
      @NonNull OverlayView touchLayer) {
    this.rootView = rootView;
    this.mapFrame = mapFrame;
    this.mapTarget = mapTarget;
    this.mapView = mapView;
    this.mapboxRoot = mapboxRoot;
    this.touchLayer = touchLayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater can give the root layout params suited to parent
    // without adding it. Attaching is done afterwards by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mapbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the failed lookup. Lookups run in this order, so only the first missing
    // view is reported.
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

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root itself is mapboxRoot, so it needs no lookup. This cast and the one below throw
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout mapboxRoot = (RelativeLayout) rootView;

      id = R.id.touch_layer;
      OverlayView touchLayer = ViewBindings.findChildViewById(rootView, id);
      if (touchLayer == null) {
        break missingId;
      }

      return new FragmentMapboxBinding((RelativeLayout) rootView, mapFrame, mapTarget, mapView,
          mapboxRoot, touchLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
