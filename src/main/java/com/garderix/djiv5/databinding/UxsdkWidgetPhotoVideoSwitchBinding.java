/*
 * Binds the photo/video switch layout's single foreground image view to a typed field. inflate
 * adds the layout straight into a given parent and then calls bind on that parent, so the parent
 * itself becomes the root. bind looks up the one child by ID and throws if it is absent.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkWidgetPhotoVideoSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewForeground;

  private UxsdkWidgetPhotoVideoSwitchBinding(@NonNull View rootView,
      @NonNull ImageView imageViewForeground) {
    this.rootView = rootView;
    this.imageViewForeground = imageViewForeground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetPhotoVideoSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check makes a null parent fail here with the message "parent" rather than inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it. The return value is not kept
    // because bind works on parent directly.
    inflater.inflate(R.layout.uxsdk_widget_photo_video_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetPhotoVideoSwitchBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.image_view_foreground;
      ImageView imageViewForeground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForeground == null) {
        break missingId;
      }

      return new UxsdkWidgetPhotoVideoSwitchBinding(rootView, imageViewForeground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
