/*
 * Binds the view_double_input layout: a LinearLayout root holding title, label and description
 * texts and an EditText. inflate passes the inflated root to bind. bind finds the four children in
 * a fixed order and builds the binding when all are present, otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewDoubleInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private ViewDoubleInputBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull EditText input, @NonNull TextView label, @NonNull TextView title) {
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
  public static ViewDoubleInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, with its layout_ attributes not yet applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoubleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root; addView then attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.view_double_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoubleInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.description and R.id.input are also looked up by ViewDoubleDirectedInputBinding; each
      // lookup searches only below the given root, so the two layouts do not clash.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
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

      // The LinearLayout cast ties the binding to the layout's root element type.
      return new ViewDoubleInputBinding((LinearLayout) rootView, description, input, label, title);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
