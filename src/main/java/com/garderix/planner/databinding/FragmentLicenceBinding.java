/*
 * Wraps the fragment_licence layout, whose FrameLayout root is the only view this class
 * references, and returns it through getRoot.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class FragmentLicenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLicenceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own FrameLayout root comes back, then
    // attaches it to parent if asked.
    View root = inflater.inflate(R.layout.fragment_licence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenceBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException naming the argument; a root that is not
    // a FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentLicenceBinding((FrameLayout) rootView);
  }
}
