package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.djiv5.R;

/**
 * Wraps only the LinearLayout root of uxsdk_fragment_widget. No child views are bound.
 */
public final class UxsdkFragmentWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UxsdkFragmentWidgetBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a UxsdkFragmentWidgetBinding without attaching to a ViewGroup.
   *
   * @param inflater The layout inflater to use.
   */
  @NonNull
  public static UxsdkFragmentWidgetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a UxsdkFragmentWidgetBinding and attach it to the ViewGroup.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent to attach this view to.
   * @param attachToParent true if this view should be attached to the ViewGroup.
   */
  @NonNull
  public static UxsdkFragmentWidgetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so wrapper is the layout root. Attaching here would hand parent to
    // bind instead, and the cast there could fail.
    final View wrapper = inflater.inflate(R.layout.uxsdk_fragment_widget, parent, false);
    // Passing true with a null parent throws NullPointerException, despite the Nullable
    // annotation.
    if (attachToParent) {
      parent.addView(wrapper);
    }
    return bind(wrapper);
  }

  /**
   * Binds the UxsdkFragmentWidgetBinding using the provided base view hierarchy.
   *
   * @param rootView Base using the layout uxsdk_fragment_widget.
   *
   * @throws NullPointerException If the provided root view is null.
   */
  @NonNull
  public static UxsdkFragmentWidgetBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new UxsdkFragmentWidgetBinding((LinearLayout) rootView);
  }
}
