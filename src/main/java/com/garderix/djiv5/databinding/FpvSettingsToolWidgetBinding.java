/*
 * Binds an fpv_settings_tool_widget tree under a FrameLayout root and exposes its single required
 * ImageView child, settings. Inflation always ends in bind, so a binding exists only after that
 * child has been found.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for fpv_settings_tool_widget: the settings button.
 */
public final class FpvSettingsToolWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView settings;

  private FpvSettingsToolWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView settings) {
    this.rootView = rootView;
    this.settings = settings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FpvSettingsToolWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FpvSettingsToolWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned root is this layout's FrameLayout. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fpv_settings_tool_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FpvSettingsToolWidgetBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the error path can only report settings; a root that is not a FrameLayout
    // fails at the cast instead.
    missingId: {
      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      return new FpvSettingsToolWidgetBinding((FrameLayout) rootView, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
