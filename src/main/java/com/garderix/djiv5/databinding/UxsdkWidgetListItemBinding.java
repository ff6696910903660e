/*
 * Binds a layout whose root is a single TextView, so the binding holds only that view and makes no
 * child lookups.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.djiv5.R;

public final class UxsdkWidgetListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private UxsdkWidgetListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkWidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated TextView is attached by addView only when asked; otherwise the parent just
    // supplies layout params.
    View root = inflater.inflate(R.layout.uxsdk_widget_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkWidgetListItemBinding bind(@NonNull View rootView) {
    // A null root throws with the parameter name. A non-null root that is not a TextView throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UxsdkWidgetListItemBinding((TextView) rootView);
  }
}
