/*
 * Binds the view_titled_two_elements_with_switch_row layout: a LinearLayout root with a title, a
 * SwitchMaterial under enable_switch, and a second title/value TextView pair. inflate creates the
 * tree and hands its root to bind. bind looks up the four children in order and constructs the
 * holder only if all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ViewTitledTwoElementsWithSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial enableSwitch;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView title;

  private ViewTitledTwoElementsWithSwitchRowBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial enableSwitch, @NonNull TextView secondTitle,
      @NonNull TextView secondValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.enableSwitch = enableSwitch;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitledTwoElementsWithSwitchRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached row without parent-derived layout params. Attaching and sizing are left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitledTwoElementsWithSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the row root, which bind expects. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_titled_two_elements_with_switch_row, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitledTwoElementsWithSwitchRowBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path reports the id that was being searched when
    // the block was left.
    int id;
    // The switch is resolved first. If it is absent, no TextView is looked up and the error names
    // enable_switch.
    missingId: {
      id = R.id.enable_switch;
      // The found view is cast to SwitchMaterial on assignment, so another widget type under this
      // id throws ClassCastException.
      SwitchMaterial enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast is the final check. A root of another type fails here only after all
      // four children are found.
      return new ViewTitledTwoElementsWithSwitchRowBinding((LinearLayout) rootView, enableSwitch,
          secondTitle, secondValue, title);
    }
    // Reads the resource name of the recorded id for the exception message, and throws
    // Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
