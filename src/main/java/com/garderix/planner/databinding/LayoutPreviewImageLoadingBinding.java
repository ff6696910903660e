/*
 * Wraps the layout_preview_image_loading layout, whose root FrameLayout is the whole loading view
 * and has no child that needs a lookup. inflate inflates detached, adds the root to the parent on
 * request, and passes it to bind. bind wraps that same view as both getRoot and loadingView.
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

public final class LayoutPreviewImageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingView;

  private LayoutPreviewImageLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewImageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewImageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent size the layout params while returning the inflated root
    // itself. Attaching is then done separately.
    View root = inflater.inflate(R.layout.layout_preview_image_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewImageLoadingBinding bind(@NonNull View rootView) {
    // This is the only failure path in bind that reports a missing view, since no child view is
    // looked up. A root that is not a FrameLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout loadingView = (FrameLayout) rootView;

    return new LayoutPreviewImageLoadingBinding((FrameLayout) rootView, loadingView);
  }
}
