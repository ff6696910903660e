/*
 * Binds the view_select_waypoint row, a RelativeLayout with a check box, a DividerLight separator
 * and a row label, to typed fields. Both inflate overloads produce the view and call bind. bind
 * fetches the three children in the order checkbox, divider, text and throws a
 * NullPointerException naming the first missing ID. A returned holder therefore has all three
 * fields non-null, plus a root cast to RelativeLayout.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DividerLight;

public final class ViewSelectWaypointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * The layout must declare DividerLight or a subclass at R.id.divider, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final DividerLight divider;

  @NonNull
  public final TextView textSelectWaypointRow;

  private ViewSelectWaypointBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull DividerLight divider, @NonNull TextView textSelectWaypointRow) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.textSelectWaypointRow = textSelectWaypointRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, for callers that will add the row to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a false flag and adding afterwards lets bind always receive the row's own
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_select_waypoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectWaypointBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerLight divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_select_waypoint_row;
      TextView textSelectWaypointRow = ViewBindings.findChildViewById(rootView, id);
      if (textSelectWaypointRow == null) {
        break missingId;
      }

      // Requires the row's root element to be a RelativeLayout; otherwise this throws
      // ClassCastException.
      return new ViewSelectWaypointBinding((RelativeLayout) rootView, checkbox, divider,
          textSelectWaypointRow);
    }
    // id is the ID whose lookup just returned null, so the message points at the exact absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
