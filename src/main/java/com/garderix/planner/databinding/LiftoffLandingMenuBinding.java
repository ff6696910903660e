/*
 * View binding for the liftoff/landing menu layout. It holds the root LinearLayout, also exposed
 * as waypointMenuBackground, and the set-altitude row. inflate inflates the layout and delegates
 * to bind, which throws when the set-altitude row cannot be found under the root.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class LiftoffLandingMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout waypointMenuBackground;

  @NonNull
  public final RelativeLayout waypointMenuSetAltitude;

  private LiftoffLandingMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout waypointMenuBackground,
      @NonNull RelativeLayout waypointMenuSetAltitude) {
    this.rootView = rootView;
    this.waypointMenuBackground = waypointMenuBackground;
    this.waypointMenuSetAltitude = waypointMenuSetAltitude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiftoffLandingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiftoffLandingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but attaches by hand; the parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.liftoff_landing_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiftoffLandingMenuBinding bind(@NonNull View rootView) {
    // The root doubles as the background view; a root of another type fails this cast.
    LinearLayout waypointMenuBackground = (LinearLayout) rootView;

    int id = R.id.waypoint_menu_set_altitude;
    // The only lookup that can fail; findChildViewById searches the root's children for the id,
    // not the root itself.
    RelativeLayout waypointMenuSetAltitude = ViewBindings.findChildViewById(rootView, id);
    if (waypointMenuSetAltitude == null) {
      // Resolves the numeric id to its resource name so the exception says which view the layout
      // lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LiftoffLandingMenuBinding((LinearLayout) rootView, waypointMenuBackground,
        waypointMenuSetAltitude);
  }
}
