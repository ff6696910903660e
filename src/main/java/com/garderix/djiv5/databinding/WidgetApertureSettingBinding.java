/*
 * Binds the widget_aperture_setting layout: a RelativeLayout root holding two TextViews, a
 * WheelHorizontalView, a nested RelativeLayout container and an ImageView. inflate creates the
 * tree, and bind looks up each of the five children by id in a fixed order. It builds the binding
 * only when all are found and otherwise throws a NullPointerException naming the first missing id.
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

public final class WidgetApertureSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView apertureNotAvailable;

  @NonNull
  public final TextView title;

  @NonNull
  public final WheelHorizontalView wheel;

  /**
   * Found by id like the other children, so it is a view below rootView, not the root itself.
   */
  @NonNull
  public final RelativeLayout wheelContainer;

  @NonNull
  public final ImageView wheelPosition;

  private WidgetApertureSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView apertureNotAvailable, @NonNull TextView title,
      @NonNull WheelHorizontalView wheel, @NonNull RelativeLayout wheelContainer,
      @NonNull ImageView wheelPosition) {
    this.rootView = rootView;
    this.apertureNotAvailable = apertureNotAvailable;
    this.title = title;
    this.wheel = wheel;
    this.wheelContainer = wheelContainer;
    this.wheelPosition = wheelPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetApertureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetApertureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout's own RelativeLayout; the parent only supplies
    // layout parameters, and attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_aperture_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetApertureSettingBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this block, leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.aperture_not_available;
      TextView apertureNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (apertureNotAvailable == null) {
        break missingId;
      }

      id = R.id.title;
      // The search returns a single view, so if several views below rootView share the title id,
      // only one of them is bound.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheel;
      WheelHorizontalView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      id = R.id.wheel_container;
      RelativeLayout wheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelContainer == null) {
        break missingId;
      }

      id = R.id.wheel_position;
      ImageView wheelPosition = ViewBindings.findChildViewById(rootView, id);
      if (wheelPosition == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even
      // after every child was found.
      return new WidgetApertureSettingBinding((RelativeLayout) rootView, apertureNotAvailable,
          title, wheel, wheelContainer, wheelPosition);
    }
    // For example, if wheel is missing, aperture_not_available and title were found first, id
    // stays at wheel, and the message names it; wheel_container and wheel_position are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
