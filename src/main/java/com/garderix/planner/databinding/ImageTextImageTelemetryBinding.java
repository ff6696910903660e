/*
 * Wraps the image_text_image_telemetry layout so callers get its root ConstraintLayout, two
 * ImageViews and a TextView as typed fields instead of repeated lookups. Callers either inflate,
 * which builds the view tree and hands it to bind, or call bind on a tree they already hold. bind
 * resolves every child before the constructor runs, so a built instance has no null fields.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ImageTextImageTelemetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView text;

  private ImageTextImageTelemetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull ConstraintLayout item, @NonNull TextView text) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextImageTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextImageTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view. The add happens below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.image_text_image_telemetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextImageTelemetryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.icon_first;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      // The cast comes after two lookups, so a layout without icon_first reports that id before a
      // wrong root type can raise ClassCastException.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageTextImageTelemetryBinding((ConstraintLayout) rootView, iconFirst, iconSecond,
          item, text);
    }
    // Reached only through a break, because the block otherwise returns. getResourceName turns the
    // int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
