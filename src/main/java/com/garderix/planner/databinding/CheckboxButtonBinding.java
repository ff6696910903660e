/*
 * Wraps the checkbox_button layout, whose root view is an ImageView. The icon field is that same
 * ImageView, so getRoot() and icon refer to one object. The inflate overloads create the view,
 * optionally attach it to a parent, and call bind. bind only checks for null and casts to
 * ImageView.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class CheckboxButtonBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView icon;

  private CheckboxButtonBinding(@NonNull ImageView rootView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkbox_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxButtonBinding bind(@NonNull View rootView) {
    // This produces a NullPointerException named "rootView" for null input. Any view that is not
    // an ImageView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView icon = (ImageView) rootView;

    return new CheckboxButtonBinding((ImageView) rootView, icon);
  }
}
