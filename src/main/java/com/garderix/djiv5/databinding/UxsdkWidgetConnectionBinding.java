/*
 * Holds typed references to the views of the uxsdk_widget_connection layout, here a single
 * connection-status ImageView. inflate adds the layout's views straight into the given parent and
 * then binds against that parent. As a result the parent itself becomes the root that getRoot
 * returns. bind can also be called on a hierarchy that already holds the layout.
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

public final class UxsdkWidgetConnectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewConnectionStatus;

  private UxsdkWidgetConnectionBinding(@NonNull View rootView,
      @NonNull ImageView imageViewConnectionStatus) {
    this.rootView = rootView;
    this.imageViewConnectionStatus = imageViewConnectionStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with a
    // named exception rather than failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.uxsdk_widget_connection, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetConnectionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.image_view_connection_status;
      ImageView imageViewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewConnectionStatus == null) {
        break missingId;
      }

      return new UxsdkWidgetConnectionBinding(rootView, imageViewConnectionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
