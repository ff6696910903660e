/*
 * Binds the foreground image and title text of the auto exposure lock widget. inflate attaches the
 * layout's views to the given parent and binds that parent, so getRoot returns the caller's own
 * container. bind alone works on any view that already holds both ids.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkWidgetAutoExposureLockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView autoExposureLockWidgetForegroundImageView;

  @NonNull
  public final AppCompatTextView autoExposureLockWidgetTitleTextView;

  private UxsdkWidgetAutoExposureLockBinding(@NonNull View rootView,
      @NonNull AppCompatImageView autoExposureLockWidgetForegroundImageView,
      @NonNull AppCompatTextView autoExposureLockWidgetTitleTextView) {
    this.rootView = rootView;
    this.autoExposureLockWidgetForegroundImageView = autoExposureLockWidgetForegroundImageView;
    this.autoExposureLockWidgetTitleTextView = autoExposureLockWidgetTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetAutoExposureLockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the annotation does not enforce this and the
    // views must be added to a real container to be found.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, so bind searches parent for both children.
    inflater.inflate(R.layout.uxsdk_widget_auto_exposure_lock, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetAutoExposureLockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The image view is checked before the title, so a layout missing both reports the image
    // view's id.
    missingId: {
      id = R.id.auto_exposure_lock_widget_foreground_image_view;
      AppCompatImageView autoExposureLockWidgetForegroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (autoExposureLockWidgetForegroundImageView == null) {
        break missingId;
      }

      id = R.id.auto_exposure_lock_widget_title_text_view;
      AppCompatTextView autoExposureLockWidgetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoExposureLockWidgetTitleTextView == null) {
        break missingId;
      }

      return new UxsdkWidgetAutoExposureLockBinding(rootView, autoExposureLockWidgetForegroundImageView,
          autoExposureLockWidgetTitleTextView);
    }
    // id still holds the id whose lookup failed, and it is turned into a full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
