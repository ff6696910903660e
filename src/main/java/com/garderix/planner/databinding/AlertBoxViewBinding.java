/*
 * View binding for alert_box_view, whose root is the only view it references, so getRoot() and box
 * return the same LinearLayout. Both inflate overloads end in bind, which only checks for null and
 * casts the root.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.planner.R;

public final class AlertBoxViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box;

  private AlertBoxViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box) {
    this.rootView = rootView;
    this.box = box;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the layout params without attaching;
    // attaching happens next only on request, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.alert_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps both fields non-null; a root of
    // another view type fails on the next line with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout box = (LinearLayout) rootView;

    return new AlertBoxViewBinding((LinearLayout) rootView, box);
  }
}
