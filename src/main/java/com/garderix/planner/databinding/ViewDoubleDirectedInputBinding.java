/*
 * Binds the view_double_directed_input layout: a RelativeLayout root with a description text, an
 * EditText and a MaterialButtonToggleGroup together with left and right option buttons. inflate
 * hands the inflated root to bind. bind looks up all five required ids in order and throws a
 * NullPointerException naming the first one missing. The binding only exposes the views, so
 * reading the selected option or the typed text is left to callers through the public fields.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ViewDoubleDirectedInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The option buttons and the toggle group are found independently by id; bind does not check
   * that the buttons sit inside the group.
   */
  @NonNull
  public final MaterialButton buttonOptionLeft;

  @NonNull
  public final MaterialButton buttonOptionRight;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText input;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  private ViewDoubleDirectedInputBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonOptionLeft, @NonNull MaterialButton buttonOptionRight,
      @NonNull TextView description, @NonNull EditText input,
      @NonNull MaterialButtonToggleGroup toggleButton) {
    this.rootView = rootView;
    this.buttonOptionLeft = buttonOptionLeft;
    this.buttonOptionRight = buttonOptionRight;
    this.description = description;
    this.input = input;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoubleDirectedInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attachment, so getRoot() must be added to a hierarchy
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoubleDirectedInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned; the parent receives it through addView
    // only when requested.
    View root = inflater.inflate(R.layout.view_double_directed_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoubleDirectedInputBinding bind(@NonNull View rootView) {
    // id is kept outside the labelled block so the throw can name the id whose lookup broke out.
    int id;
    missingId: {
      // Order matters for reporting: if both input and toggleButton are absent, the exception
      // names only input.
      id = R.id.buttonOptionLeft;
      MaterialButton buttonOptionLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionLeft == null) {
        break missingId;
      }

      id = R.id.buttonOptionRight;
      MaterialButton buttonOptionRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionRight == null) {
        break missingId;
      }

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

      id = R.id.toggleButton;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to remain a RelativeLayout; any other root
      // fails with ClassCastException.
      return new ViewDoubleDirectedInputBinding((RelativeLayout) rootView, buttonOptionLeft,
          buttonOptionRight, description, input, toggleButton);
    }
    // Reached only through a break; the resource name makes the missing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
