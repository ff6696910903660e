/*
 * Binds a menu layout whose LinearLayout root doubles as its background field, with four
 * RelativeLayout entries found by id beneath it. inflate creates the layout and hands it to bind.
 * bind checks the four entries in order and throws naming the first missing id, so a returned
 * binding has every field set. The root and electricTowerMenuBackground are the same object, so
 * changes through either field affect one view.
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

public final class WindTurbineMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout electricTowerMenuBackground;

  @NonNull
  public final RelativeLayout electricTowerMenuMakeInspected;

  @NonNull
  public final RelativeLayout electricTowerMenuMoveTower;

  @NonNull
  public final RelativeLayout electricTowerMenuSetColor;

  @NonNull
  public final RelativeLayout electricTowerMenuSetName;

  private WindTurbineMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout electricTowerMenuBackground,
      @NonNull RelativeLayout electricTowerMenuMakeInspected,
      @NonNull RelativeLayout electricTowerMenuMoveTower,
      @NonNull RelativeLayout electricTowerMenuSetColor,
      @NonNull RelativeLayout electricTowerMenuSetName) {
    this.rootView = rootView;
    this.electricTowerMenuBackground = electricTowerMenuBackground;
    this.electricTowerMenuMakeInspected = electricTowerMenuMakeInspected;
    this.electricTowerMenuMoveTower = electricTowerMenuMoveTower;
    this.electricTowerMenuSetColor = electricTowerMenuSetColor;
    this.electricTowerMenuSetName = electricTowerMenuSetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindTurbineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindTurbineMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.wind_turbine_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindTurbineMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // The background is the root itself, not a child, so it needs no lookup and cannot be
      // missing. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout electricTowerMenuBackground = (LinearLayout) rootView;

      // id is first assigned here, before any break can happen, so the error path always has a
      // defined id.
      id = R.id.electric_tower_menu_make_inspected;
      RelativeLayout electricTowerMenuMakeInspected = ViewBindings.findChildViewById(rootView, id);
      if (electricTowerMenuMakeInspected == null) {
        break missingId;
      }

      id = R.id.electric_tower_menu_move_tower;
      RelativeLayout electricTowerMenuMoveTower = ViewBindings.findChildViewById(rootView, id);
      if (electricTowerMenuMoveTower == null) {
        break missingId;
      }

      id = R.id.electric_tower_menu_set_color;
      RelativeLayout electricTowerMenuSetColor = ViewBindings.findChildViewById(rootView, id);
      if (electricTowerMenuSetColor == null) {
        break missingId;
      }

      id = R.id.electric_tower_menu_set_name;
      RelativeLayout electricTowerMenuSetName = ViewBindings.findChildViewById(rootView, id);
      if (electricTowerMenuSetName == null) {
        break missingId;
      }

      // The root and the background argument receive the same LinearLayout.
      return new WindTurbineMenuBinding((LinearLayout) rootView, electricTowerMenuBackground,
          electricTowerMenuMakeInspected, electricTowerMenuMoveTower, electricTowerMenuSetColor,
          electricTowerMenuSetName);
    }
    // If the set_color entry is absent, the first two lookups pass, id stays
    // R.id.electric_tower_menu_set_color, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
