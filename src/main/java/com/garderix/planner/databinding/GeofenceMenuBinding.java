/*
 * Plain view binding for the geofence menu layout. It holds the root LinearLayout and the copy,
 * move and set-height rows as final fields. Both inflate overloads inflate the layout and delegate
 * to bind. bind looks up each required child by id and either builds the binding or throws, naming
 * the first id that could not be found. The background field and the root are the same view.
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

public final class GeofenceMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout menuCopyGeofence;

  @NonNull
  public final RelativeLayout menuMoveGeofence;

  @NonNull
  public final LinearLayout polygonMenuBackground;

  @NonNull
  public final RelativeLayout setHeight;

  private GeofenceMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout menuCopyGeofence, @NonNull RelativeLayout menuMoveGeofence,
      @NonNull LinearLayout polygonMenuBackground, @NonNull RelativeLayout setHeight) {
    this.rootView = rootView;
    this.menuCopyGeofence = menuCopyGeofence;
    this.menuMoveGeofence = menuMoveGeofence;
    this.polygonMenuBackground = polygonMenuBackground;
    this.setHeight = setHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofenceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeofenceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from the parent
    // while the add is done explicitly below; the parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.geofence_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeofenceMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can name it; full success returns from inside.
    missingId: {
      id = R.id.menu_copy_geofence;
      RelativeLayout menuCopyGeofence = ViewBindings.findChildViewById(rootView, id);
      if (menuCopyGeofence == null) {
        break missingId;
      }

      id = R.id.menu_move_geofence;
      RelativeLayout menuMoveGeofence = ViewBindings.findChildViewById(rootView, id);
      if (menuMoveGeofence == null) {
        break missingId;
      }

      // The root itself is the background, so there is no lookup that could fail, but a root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout polygonMenuBackground = (LinearLayout) rootView;

      id = R.id.set_height;
      RelativeLayout setHeight = ViewBindings.findChildViewById(rootView, id);
      if (setHeight == null) {
        break missingId;
      }

      return new GeofenceMenuBinding((LinearLayout) rootView, menuCopyGeofence, menuMoveGeofence,
          polygonMenuBackground, setHeight);
    }
    // getResourceName turns the numeric id into its resource name. For example, if set_height is
    // absent, the two earlier lookups succeed, id holds R.id.set_height, and the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
