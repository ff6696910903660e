/*
 * Wraps the poi_menu layout in typed references: its root LinearLayout, reused as
 * poiMenuBackground, plus the color and height rows. Both inflate overloads end in bind, which
 * checks the rows in a fixed order, color first, and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class PoiMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout poiMenuBackground;

  @NonNull
  public final RelativeLayout poiMenuSetColor;

  @NonNull
  public final RelativeLayout poiMenuSetHeight;

  private PoiMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout poiMenuBackground,
      @NonNull RelativeLayout poiMenuSetColor, @NonNull RelativeLayout poiMenuSetHeight) {
    this.rootView = rootView;
    this.poiMenuBackground = poiMenuBackground;
    this.poiMenuSetColor = poiMenuSetColor;
    this.poiMenuSetHeight = poiMenuSetHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching goes through addView, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.poi_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view is the background, and a root that is not a LinearLayout fails here before
      // any child lookup.
      LinearLayout poiMenuBackground = (LinearLayout) rootView;

      id = R.id.poi_menu_set_color;
      RelativeLayout poiMenuSetColor = ViewBindings.findChildViewById(rootView, id);
      if (poiMenuSetColor == null) {
        break missingId;
      }

      id = R.id.poi_menu_set_height;
      RelativeLayout poiMenuSetHeight = ViewBindings.findChildViewById(rootView, id);
      if (poiMenuSetHeight == null) {
        break missingId;
      }

      return new PoiMenuBinding((LinearLayout) rootView, poiMenuBackground, poiMenuSetColor,
          poiMenuSetHeight);
    }
    // Reached only through a break, so id names the missing row; if only the color row exists, the
    // message names poi_menu_set_height.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
