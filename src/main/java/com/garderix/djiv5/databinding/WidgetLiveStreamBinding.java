/*
 * Binds the widget_live_stream layout, whose RelativeLayout root holds one icon. inflate builds
 * the tree and passes its root to bind, which looks up only the icon and throws an exception
 * naming it if it is absent.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class WidgetLiveStreamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final RelativeLayout livestreamingWidget;

  private WidgetLiveStreamBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout livestreamingWidget) {
    this.rootView = rootView;
    this.icon = icon;
    this.livestreamingWidget = livestreamingWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; attaching happens below when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_live_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveStreamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root itself is taken as livestreamingWidget instead of being searched for, so it needs
      // no null check and cannot cause the missing-view error.
      RelativeLayout livestreamingWidget = (RelativeLayout) rootView;

      return new WidgetLiveStreamBinding((RelativeLayout) rootView, icon, livestreamingWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
