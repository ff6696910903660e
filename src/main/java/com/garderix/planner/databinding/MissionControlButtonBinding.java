/*
 * Resolves the mission_control_button layout into its root RelativeLayout and the icon image.
 * inflate builds the layout and hands the root to bind. bind looks up the icon by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class MissionControlButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the same RelativeLayout as rootView under a field of its own.
   */
  @NonNull
  public final RelativeLayout root;

  private MissionControlButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.icon = icon;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionControlButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionControlButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout parameters; the view joins it below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.mission_control_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionControlButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is the only view looked up, so its id is the only one the exception can name.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Cast from the root instead of searched for, so it cannot fail the id check.
      RelativeLayout root = (RelativeLayout) rootView;

      return new MissionControlButtonBinding((RelativeLayout) rootView, icon, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
