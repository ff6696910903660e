/*
 * Binds the view_stepper_dot layout, whose only bound element is its root, so viewDot and
 * getRoot() hold the same View. bind does no ID lookup and no cast, so it accepts a root of any
 * View type and fails only on null.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class ViewStepperDotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewDot;

  private ViewStepperDotBinding(@NonNull View rootView, @NonNull View viewDot) {
    this.rootView = rootView;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepperDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepperDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stepper_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepperDotBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this check is the only guard, and it reports a null root under the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The dot is the root itself, so no ID check or type cast is needed.
    View viewDot = rootView;

    return new ViewStepperDotBinding(rootView, viewDot);
  }
}
