/*
 * Resolves the polygon_menu layout into typed references: the root LinearLayout as background and
 * four RelativeLayout rows for copy, move, color and height. inflate creates the tree, optionally
 * adds it to a parent, then defers to bind. bind can also be called directly on an already
 * inflated view. Lookups run in a fixed order and stop at the first absent row, which is named in
 * a NullPointerException, so callers never get a partly filled binding.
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

/**
 * Fields are final and set once in the private constructor, so instances come only from bind.
 */
public final class PolygonMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout polygonMenuBackground;

  @NonNull
  public final RelativeLayout polygonMenuCopyPolygon;

  @NonNull
  public final RelativeLayout polygonMenuMovePolygon;

  @NonNull
  public final RelativeLayout polygonMenuSetColor;

  @NonNull
  public final RelativeLayout polygonMenuSetHeight;

  private PolygonMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout polygonMenuBackground,
      @NonNull RelativeLayout polygonMenuCopyPolygon,
      @NonNull RelativeLayout polygonMenuMovePolygon,
      @NonNull RelativeLayout polygonMenuSetColor,
      @NonNull RelativeLayout polygonMenuSetHeight) {
    this.rootView = rootView;
    this.polygonMenuBackground = polygonMenuBackground;
    this.polygonMenuCopyPolygon = polygonMenuCopyPolygon;
    this.polygonMenuMovePolygon = polygonMenuMovePolygon;
    this.polygonMenuSetColor = polygonMenuSetColor;
    this.polygonMenuSetHeight = polygonMenuSetHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolygonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolygonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only provides layout params; attaching is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.polygon_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolygonMenuBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the error path, with id set to the row that
    // was not found.
    missingId: {
      LinearLayout polygonMenuBackground = (LinearLayout) rootView;

      // The copy row is checked first, so if both copy and move are absent, only copy is reported.
      id = R.id.polygon_menu_copy_polygon;
      RelativeLayout polygonMenuCopyPolygon = ViewBindings.findChildViewById(rootView, id);
      if (polygonMenuCopyPolygon == null) {
        break missingId;
      }

      id = R.id.polygon_menu_move_polygon;
      RelativeLayout polygonMenuMovePolygon = ViewBindings.findChildViewById(rootView, id);
      if (polygonMenuMovePolygon == null) {
        break missingId;
      }

      id = R.id.polygon_menu_set_color;
      RelativeLayout polygonMenuSetColor = ViewBindings.findChildViewById(rootView, id);
      if (polygonMenuSetColor == null) {
        break missingId;
      }

      id = R.id.polygon_menu_set_height;
      RelativeLayout polygonMenuSetHeight = ViewBindings.findChildViewById(rootView, id);
      if (polygonMenuSetHeight == null) {
        break missingId;
      }

      // The root is cast again for the private field; this cannot fail because the same cast
      // already succeeded above.
      return new PolygonMenuBinding((LinearLayout) rootView, polygonMenuBackground,
          polygonMenuCopyPolygon, polygonMenuMovePolygon, polygonMenuSetColor, polygonMenuSetHeight);
    }
    // The resource name, not the raw integer, goes into the exception message so the missing row
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
