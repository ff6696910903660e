/*
 * Gives typed access to the electric_tower_menu layout: a LinearLayout root and four
 * RelativeLayout children found by id. inflate always inflates without attaching and then hands
 * the root to bind. bind looks up each child in a fixed order and either builds the binding or
 * throws, naming the first missing id. The root view doubles as the electricTowerMenuBackground
 * field.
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

public final class ElectricTowerMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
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

  private ElectricTowerMenuBinding(@NonNull LinearLayout rootView,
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
  public static ElectricTowerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricTowerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs; attaching is done by hand afterwards. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.electric_tower_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricTowerMenuBinding bind(@NonNull View rootView) {
    // The layout root must be a LinearLayout, otherwise this cast throws ClassCastException before
    // any child lookup.
    LinearLayout row = (LinearLayout) rootView;

    int id;
    // id always holds the id being looked up, so on break it names the first child that was not
    // found; later children are not searched.
    missingId: {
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

      return new ElectricTowerMenuBinding((LinearLayout) rootView, row,
          electricTowerMenuMakeInspected, electricTowerMenuMoveTower, electricTowerMenuSetColor,
          electricTowerMenuSetName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, for
    // example ending in id/electric_tower_menu_set_color when that child is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
