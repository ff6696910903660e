/*
 * Holds direct references to the four views of the shoot photo layout: a center image, a storage
 * status overlay image, an interval text and a ProgressRingView border. As with the rtk type
 * switch binding, inflate puts the layout's views straight into the given parent and binds that
 * parent, so getRoot returns the caller's view. bind checks the four ids in order and stops at the
 * first one not found, turning its resource name into a NullPointerException. A binding is built
 * only when all four views are present.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.cameracore.ui.ProgressRingView;

public final class UxsdkWidgetShootPhotoBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in; after a direct bind call it is whatever view the
   * caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewCenter;

  @NonNull
  public final ImageView imageViewStorageStatusOverlay;

  @NonNull
  public final TextView intervalSeconds;

  @NonNull
  public final ProgressRingView progressRingViewBorder;

  private UxsdkWidgetShootPhotoBinding(@NonNull View rootView, @NonNull ImageView imageViewCenter,
      @NonNull ImageView imageViewStorageStatusOverlay, @NonNull TextView intervalSeconds,
      @NonNull ProgressRingView progressRingViewBorder) {
    this.rootView = rootView;
    this.imageViewCenter = imageViewCenter;
    this.imageViewStorageStatusOverlay = imageViewStorageStatusOverlay;
    this.intervalSeconds = intervalSeconds;
    this.progressRingViewBorder = progressRingViewBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetShootPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check stays even though the parameter is marked non-null, because the parent both
    // receives the views and is searched by bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the layout to parent; the returned view is not
    // needed, because bind works on parent directly.
    inflater.inflate(R.layout.uxsdk_widget_shoot_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetShootPhotoBinding bind(@NonNull View rootView) {
    // id keeps the id of the view being looked up, for the error message.
    int id;
    // Any break leads to the exception after the block; only a full pass through all four lookups
    // returns.
    missingId: {
      id = R.id.image_view_center;
      ImageView imageViewCenter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCenter == null) {
        break missingId;
      }

      id = R.id.image_view_storage_status_overlay;
      ImageView imageViewStorageStatusOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStorageStatusOverlay == null) {
        break missingId;
      }

      id = R.id.interval_seconds;
      TextView intervalSeconds = ViewBindings.findChildViewById(rootView, id);
      if (intervalSeconds == null) {
        break missingId;
      }

      id = R.id.progress_ring_view_border;
      // The generic findChildViewById returns the view as the declared type, here
      // ProgressRingView.
      ProgressRingView progressRingViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (progressRingViewBorder == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new UxsdkWidgetShootPhotoBinding(rootView, imageViewCenter,
          imageViewStorageStatusOverlay, intervalSeconds, progressRingViewBorder);
    }
    // id holds whichever lookup failed first. For example, if the interval text is absent, the two
    // image lookups pass, id is R.id.interval_seconds, and the message ends with that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
