/*
 * View binding for download_map_prompt, whose root is itself a TextView, with no variables or
 * rebinding. inflate always inflates without attaching, adds the view to parent only when asked,
 * and then wraps it with bind.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garderix.planner.R;

/**
 * Binding for download_map_prompt: a single hint text.
 */
public final class DownloadMapPromptBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DownloadMapPromptBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadMapPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadMapPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so inflate returns the TextView itself instead of the parent.
    View root = inflater.inflate(R.layout.download_map_prompt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadMapPromptBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, because a Java caller can still pass null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView fails this cast.
    return new DownloadMapPromptBinding((TextView) rootView);
  }
}
