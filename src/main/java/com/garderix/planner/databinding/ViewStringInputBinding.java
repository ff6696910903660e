/*
 * Binds view_string_input, a LinearLayout with a title, a label, a description and one EditText,
 * to typed fields. inflate always finishes in bind. bind looks up the four children in the order
 * description, input, label, title and throws a NullPointerException naming the first one absent.
 * The holder does no validation or text handling of its own.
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

public final class ViewStringInputBinding implements ViewBinding {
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

  private ViewStringInputBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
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
  public static ViewStringInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStringInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only shapes layout params here. Attachment happens below when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_string_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStringInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.input;
      // The layout must declare an EditText or a subclass at R.id.input, or this assignment throws
      // ClassCastException.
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

      // A root element other than LinearLayout throws ClassCastException here, after all four
      // lookups passed.
      return new ViewStringInputBinding((LinearLayout) rootView, description, input, label, title);
    }
    // id is left at the lookup that returned null, so the message names that child's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
