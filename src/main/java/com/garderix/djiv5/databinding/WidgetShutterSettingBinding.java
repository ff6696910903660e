/*
 * Binds the widget_shutter_setting layout: a title, a WheelHorizontalView, an ImageView and a
 * TextView. inflate builds the tree and hands the root to bind, which looks up the four children
 * in order and throws, naming the first one that is absent, before any binding is made.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.widgets.views.wheelview.WheelHorizontalView;

public final class WidgetShutterSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind needs the passed root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WheelHorizontalView wheel;

  @NonNull
  public final ImageView wheelPosition;

  @NonNull
  public final TextView wheelText;

  private WidgetShutterSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull WheelHorizontalView wheel, @NonNull ImageView wheelPosition,
      @NonNull TextView wheelText) {
    this.rootView = rootView;
    this.title = title;
    this.wheel = wheel;
    this.wheelPosition = wheelPosition;
    this.wheelText = wheelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShutterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShutterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params during inflation; the view is attached below only if
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.widget_shutter_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShutterSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that a break reports the right view; with title present
    // but wheel absent, id is R.id.wheel and the last two lookups are skipped.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheel;
      WheelHorizontalView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      id = R.id.wheel_position;
      ImageView wheelPosition = ViewBindings.findChildViewById(rootView, id);
      if (wheelPosition == null) {
        break missingId;
      }

      id = R.id.wheel_text;
      TextView wheelText = ViewBindings.findChildViewById(rootView, id);
      if (wheelText == null) {
        break missingId;
      }

      return new WidgetShutterSettingBinding((RelativeLayout) rootView, title, wheel, wheelPosition,
          wheelText);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
