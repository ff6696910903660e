/*
 * Wraps the button_light_gray_contrasted layout, which consists of one Button acting as both root
 * and button. Either inflate overload creates the view and optionally adds it to the given parent,
 * then delegates to bind. bind only rejects null and casts the view, so no child lookup can fail
 * here.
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

public final class ButtonLightGrayContrastedBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private ButtonLightGrayContrastedBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonLightGrayContrastedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonLightGrayContrastedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_light_gray_contrasted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonLightGrayContrastedBinding bind(@NonNull View rootView) {
    // This turns a null argument into a NullPointerException labelled "rootView". A non-Button
    // root throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button button = (Button) rootView;

    return new ButtonLightGrayContrastedBinding((Button) rootView, button);
  }
}
