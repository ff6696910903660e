/*
 * View binding for alert_view. bind looks up the icon, dismiss button, end image, progress
 * indicator and message by id in that fixed order. It builds the holder only when all five are
 * found. The root LinearLayout is exposed twice, through getRoot() and rootLayout. Because inflate
 * always goes through bind, a layout lacking any of those ids fails at inflation with a
 * NullPointerException naming the first missing one.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AlertViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView dismissBtn;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout rootLayout;

  private AlertViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertIcon,
      @NonNull ImageView dismissBtn, @NonNull ImageView endImage,
      @NonNull CircularProgressIndicator loading, @NonNull TextView message,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.dismissBtn = dismissBtn;
    this.endImage = endImage;
    this.loading = loading;
    this.message = message;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // break missingId leaves the block with id still holding the failed lookup, skipping the
    // return and falling through to the throw.
    missingId: {
      id = R.id.alertIcon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.dismissBtn;
      ImageView dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.end_image;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootLayout is the root itself rather than a child lookup, so it cannot be missing and sets
      // no id.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new AlertViewBinding((LinearLayout) rootView, alertIcon, dismissBtn, endImage, loading,
          message, rootLayout);
    }
    // Example: if alertIcon and dismissBtn are found but end_image is not, id holds R.id.end_image
    // and getResourceName yields its full "package:id/end_image" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
