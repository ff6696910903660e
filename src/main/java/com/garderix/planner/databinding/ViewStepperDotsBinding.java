/*
 * Binds the view_stepper_dots layout, a RelativeLayout root with one LinearLayout container for
 * dots. inflate passes the new root to bind. bind finds the container by ID and throws a
 * NullPointerException naming it if it is absent. The holder adds no children to the container
 * itself.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewStepperDotsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsContainer;

  private ViewStepperDotsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsContainer) {
    this.rootView = rootView;
    this.dotsContainer = dotsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepperDotsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepperDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with a false flag and attached by hand, so bind always receives this layout's root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_stepper_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepperDotsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dots_container;
      // This is the only lookup, so any missing-ID error from this class names dots_container.
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewStepperDotsBinding((RelativeLayout) rootView, dotsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
