/*
 * Binds the button_stroked layout, which is inflated directly into a required parent instead of
 * producing a standalone root. That parent becomes this binding's root. bind then finds a Button
 * with the button id and a ProgressBar with the loading id beneath that root. It throws a
 * NullPointerException naming the first id that is missing.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ButtonStrokedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ProgressBar loading;

  private ButtonStrokedBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.button = button;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonStrokedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is always added to it. This check fails early with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent. That is why bind is called on parent, and why getRoot() returns
    // the caller's ViewGroup.
    inflater.inflate(R.layout.button_stroked, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonStrokedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found: button
    // if both are missing, otherwise loading.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ButtonStrokedBinding(rootView, button, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
