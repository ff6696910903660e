/*
 * Gives typed access to the four views of the record-video widget layout: a center image, a
 * storage-status overlay image, a progress ring and a record-time text. inflate places the layout
 * into a caller's parent and hands that parent to bind. bind resolves each view by ID in a fixed
 * order and builds the binding only once all four are found.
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

public final class UxsdkWidgetRecordVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewCenter;

  @NonNull
  public final ImageView imageViewStorageStatusOverlay;

  @NonNull
  public final ProgressRingView progressRingViewBorder;

  @NonNull
  public final TextView textViewVideoRecordTime;

  /**
   * Private so that instances come only from bind, which has already checked every field for null.
   */
  private UxsdkWidgetRecordVideoBinding(@NonNull View rootView,
      @NonNull ImageView imageViewCenter, @NonNull ImageView imageViewStorageStatusOverlay,
      @NonNull ProgressRingView progressRingViewBorder,
      @NonNull TextView textViewVideoRecordTime) {
    this.rootView = rootView;
    this.imageViewCenter = imageViewCenter;
    this.imageViewStorageStatusOverlay = imageViewStorageStatusOverlay;
    this.progressRingViewBorder = progressRingViewBorder;
    this.textViewVideoRecordTime = textViewVideoRecordTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent becomes the root: views are added to it, and bind below searches within it.
    inflater.inflate(R.layout.uxsdk_widget_record_video, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetRecordVideoBinding bind(@NonNull View rootView) {

    int id;
    // Each step stores the ID in id before looking it up, so a break leaves id naming the view
    // that was not found. For example, if the center image is found but the overlay is not, id
    // still holds R.id.image_view_storage_status_overlay when control leaves the block, and the
    // ring and text are never searched.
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

      id = R.id.progress_ring_view_border;
      ProgressRingView progressRingViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (progressRingViewBorder == null) {
        break missingId;
      }

      id = R.id.text_view_video_record_time;
      TextView textViewVideoRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideoRecordTime == null) {
        break missingId;
      }

      return new UxsdkWidgetRecordVideoBinding(rootView, imageViewCenter,
          imageViewStorageStatusOverlay, progressRingViewBorder, textViewVideoRecordTime);
    }
    // Reached only through a break. The resource name of the missing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
