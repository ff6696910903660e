/*
 * Wraps the view_divider_dark layout and keeps only its root, since no child views are referenced.
 * Both inflate overloads end in bind, and the single-argument one passes no parent, so that root
 * comes back detached. bind accepts any View type.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class ViewDividerDarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewDividerDarkBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDividerDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDividerDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_divider_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDividerDarkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null view fails here with "rootView" as the message, not later in a caller of getRoot.
      throw new NullPointerException("rootView");
    }

    return new ViewDividerDarkBinding(rootView);
  }
}
