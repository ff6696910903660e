/*
 * Binds the single_camera_mode_widget layout to typed fields for its icon, item container and
 * title. inflate builds the views, and bind finds all three by id beneath the root. The binding is
 * created only when every lookup succeeds, so each public field is non-null.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for single_camera_mode_widget: one camera mode with icon and title.
 */
public final class SingleCameraModeWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView title;

  private SingleCameraModeWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull LinearLayout item, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.item = item;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleCameraModeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleCameraModeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, parent, true) inflates against parent, adds the root to it and
    // then binds.
    View root = inflater.inflate(R.layout.single_camera_mode_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleCameraModeWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order icon, item, title. A null result jumps past the return
    // and leaves id on the failed view, and the code below reports that id's resource name in a
    // NullPointerException.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException for any other root type.
      return new SingleCameraModeWidgetBinding((FrameLayout) rootView, icon, item, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
