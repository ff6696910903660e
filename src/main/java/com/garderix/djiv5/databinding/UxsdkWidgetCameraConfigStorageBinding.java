/*
 * Binds the camera config storage layout, whose root must be a ConstraintLayout holding a Barrier,
 * a storage ImageView and four TextViews. inflate always inflates detached and uses parent only
 * for layout parameters. When asked, it adds the new root to parent itself. bind then finds each
 * child by id in a fixed order and throws on the first one missing. Unlike the telemetry binding,
 * the root here is the layout's own top view, not the caller's parent.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

/**
 * A view binding class for the view 'uxsdk_widget_camera_config_storage.xml'
 */
public final class UxsdkWidgetCameraConfigStorageBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast; bind performs that cast
   * once, when it builds the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, but here it is bound and required like any other child
   * view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imageviewStorageIcon;

  @NonNull
  public final TextView textviewCameraColor;

  @NonNull
  public final TextView textviewImageFormat;

  @NonNull
  public final TextView textviewStatusCapacityTitle;

  @NonNull
  public final TextView textviewStatusCapacityValue;

  /**
   * Private; bind calls it only after all six children were found.
   */
  private UxsdkWidgetCameraConfigStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView imageviewStorageIcon,
      @NonNull TextView textviewCameraColor, @NonNull TextView textviewImageFormat,
      @NonNull TextView textviewStatusCapacityTitle,
      @NonNull TextView textviewStatusCapacityValue) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageviewStorageIcon = imageviewStorageIcon;
    this.textviewCameraColor = textviewCameraColor;
    this.textviewImageFormat = textviewImageFormat;
    this.textviewStatusCapacityTitle = textviewStatusCapacityTitle;
    this.textviewStatusCapacityValue = textviewStatusCapacityValue;
  }

  /**
   * Narrows ViewBinding.getRoot's return type to ConstraintLayout, which Java permits as a
   * covariant override.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root comes back detached and no parent layout
   * parameters are applied to it.
   */
  @NonNull
  public static UxsdkWidgetCameraConfigStorageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkWidgetCameraConfigStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent; a
    // non-null parent still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.uxsdk_widget_camera_config_storage, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, so getRoot on the result returns that view whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static UxsdkWidgetCameraConfigStorageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order and the first null one breaks out with id naming it; for example, a
    // missing textview_image_format stops the search before either capacity view is tried.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.imageview_storage_icon;
      ImageView imageviewStorageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStorageIcon == null) {
        break missingId;
      }

      id = R.id.textview_camera_color;
      TextView textviewCameraColor = ViewBindings.findChildViewById(rootView, id);
      if (textviewCameraColor == null) {
        break missingId;
      }

      id = R.id.textview_image_format;
      TextView textviewImageFormat = ViewBindings.findChildViewById(rootView, id);
      if (textviewImageFormat == null) {
        break missingId;
      }

      id = R.id.textview_status_capacity_title;
      TextView textviewStatusCapacityTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewStatusCapacityTitle == null) {
        break missingId;
      }

      id = R.id.textview_status_capacity_value;
      TextView textviewStatusCapacityValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewStatusCapacityValue == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once all six children were found.
      return new UxsdkWidgetCameraConfigStorageBinding((ConstraintLayout) rootView, barrier,
          imageviewStorageIcon, textviewCameraColor, textviewImageFormat,
          textviewStatusCapacityTitle, textviewStatusCapacityValue);
    }
    // Reached only through a break; id still holds the failed lookup's id, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
