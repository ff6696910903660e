/*
 * Gives typed access to a row layout's switch and two text views under a LinearLayout root.
 * inflate builds the view tree, attaches it to a parent if asked, and passes it to bind. bind
 * looks up the three children by id and keeps them in final fields. bind also works alone on a row
 * view inflated elsewhere, and it throws an exception naming the first child id it cannot find.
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

public final class ViewTwoElementsWithSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial enableSwitch;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  private ViewTwoElementsWithSwitchRowBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial enableSwitch, @NonNull TextView secondTitle,
      @NonNull TextView secondValue) {
    this.rootView = rootView;
    this.enableSwitch = enableSwitch;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoElementsWithSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoElementsWithSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params while this
    // method controls attaching. With attachToParent true, parent must not be null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.view_two_elements_with_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoElementsWithSwitchRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.enable_switch;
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

      // Reached only after all three lookups succeed; the cast requires the row layout's root to
      // be a LinearLayout, otherwise it throws ClassCastException.
      return new ViewTwoElementsWithSwitchRowBinding((LinearLayout) rootView, enableSwitch,
          secondTitle, secondValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
