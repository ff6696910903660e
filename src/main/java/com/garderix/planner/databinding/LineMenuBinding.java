/*
 * View binding for the line menu layout. It holds the root LinearLayout, also exposed as
 * lineMenuBackground, and the set-color row. inflate delegates to bind, which throws naming the
 * set-color id when that row is not found.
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

public final class LineMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineMenuBackground;

  @NonNull
  public final RelativeLayout lineMenuSetColor;

  private LineMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineMenuBackground, @NonNull RelativeLayout lineMenuSetColor) {
    this.rootView = rootView;
    this.lineMenuBackground = lineMenuBackground;
    this.lineMenuSetColor = lineMenuSetColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.line_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineMenuBinding bind(@NonNull View rootView) {
    // The background is the root view itself, so it needs no lookup but must be a LinearLayout.
    LinearLayout lineMenuBackground = (LinearLayout) rootView;

    int id = R.id.line_menu_set_color;
    // Searches the root's children for the set-color row, the one view this binding requires.
    RelativeLayout lineMenuSetColor = ViewBindings.findChildViewById(rootView, id);
    if (lineMenuSetColor == null) {
      // Puts the resource name of the missing id into the message instead of its bare integer
      // value.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LineMenuBinding((LinearLayout) rootView, lineMenuBackground, lineMenuSetColor);
  }
}
