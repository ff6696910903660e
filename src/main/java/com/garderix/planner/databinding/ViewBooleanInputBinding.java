/*
 * Binds the view_boolean_input layout, a LinearLayout root holding three TextViews and a
 * SwitchCompat. inflate creates the root and hands it to bind. bind resolves description, input,
 * label and title in that order and throws, naming the first that is absent, so a returned binding
 * never carries a null field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewBooleanInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * SwitchCompat is a CompoundButton, so its checked state is read and set through the usual
   * CompoundButton methods.
   */
  @NonNull
  public final SwitchCompat input;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private ViewBooleanInputBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull SwitchCompat input, @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.input = input;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBooleanInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBooleanInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root itself is bound. When attachToParent is
    // true, the root is added afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_boolean_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBooleanInputBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // If description resolves but input does not, the exception message gives the resource name
      // of R.id.input.
      id = R.id.input;
      SwitchCompat input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ViewBooleanInputBinding((LinearLayout) rootView, description, input, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
