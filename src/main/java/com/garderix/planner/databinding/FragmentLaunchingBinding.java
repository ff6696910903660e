/*
 * Wraps the fragment_launching layout, whose root is a LinearLayout holding a CommandExecutionView
 * with id item, and gives typed access to both. inflate always inflates without attaching, adds
 * the root to parent itself when attachToParent is true, and then hands the root to bind. bind
 * looks up the child and throws if it is absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.CommandExecutionView;

public final class FragmentLaunchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommandExecutionView item;

  private FragmentLaunchingBinding(@NonNull LinearLayout rootView,
      @NonNull CommandExecutionView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaunchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaunchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_launching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaunchingBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets a missing view break out to the single throw below, whose message
    // ends with the full resource name of R.id.item.
    missingId: {
      CommandExecutionView item = ViewBindings.findChildViewById(rootView, R.id.item);
      if (item == null) {
        missingId = rootView.getResources().getResourceName(R.id.item);
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLaunchingBinding((LinearLayout) rootView, item);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
