/*
 * Wraps the button_green layout, whose root view is itself a Button, so getRoot() and the button
 * field are the same object. The inflate overloads inflate the layout, add it to a parent only
 * when asked, and pass the result to bind. bind checks for null and casts.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class ButtonGreenBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private ButtonGreenBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGreenBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message "rootView" rather than
    // failing later. A view that is not a Button fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button button = (Button) rootView;

    return new ButtonGreenBinding((Button) rootView, button);
  }
}
