/*
 * Binds the orbit_radius_widget layout to typed fields: a LinearLayout container and a title
 * TextView. The static inflate overloads create the view tree and hand its root to bind. bind
 * resolves both children by id and returns a binding, or throws naming the first id it could not
 * find.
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
 * Binding for orbit_radius_widget: a framed radius text.
 */
public final class OrbitRadiusWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout orbitRadiusWidget;

  @NonNull
  public final TextView title;

  private OrbitRadiusWidgetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout orbitRadiusWidget, @NonNull TextView title) {
    this.rootView = rootView;
    this.orbitRadiusWidget = orbitRadiusWidget;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrbitRadiusWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout parameters are not built
    // from one and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrbitRadiusWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orbit_radius_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrbitRadiusWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.orbit_radius_widget;
      LinearLayout orbitRadiusWidget = ViewBindings.findChildViewById(rootView, id);
      if (orbitRadiusWidget == null) {
        break missingId;
      }

      // title is looked up only after orbit_radius_widget was found; if the container is missing,
      // the exception names the container rather than title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the layout root is not a FrameLayout.
      return new OrbitRadiusWidgetBinding((FrameLayout) rootView, orbitRadiusWidget, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
