/*
 * Binds a layout with two image views and one text view to typed fields. As in the other
 * single-parent bindings here, inflate adds the layout's views into the caller's parent and binds
 * that parent, so the parent is the root. bind then resolves the three children in order and
 * throws on the first one that is absent.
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

public final class UxsdkWidgetVideoSignalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewVideoIcon;

  @NonNull
  public final ImageView imageviewVideoSignal;

  @NonNull
  public final TextView textviewFrequencyBand;

  private UxsdkWidgetVideoSignalBinding(@NonNull View rootView,
      @NonNull ImageView imageviewVideoIcon, @NonNull ImageView imageviewVideoSignal,
      @NonNull TextView textviewFrequencyBand) {
    this.rootView = rootView;
    this.imageviewVideoIcon = imageviewVideoIcon;
    this.imageviewVideoSignal = imageviewVideoSignal;
    this.textviewFrequencyBand = textviewFrequencyBand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetVideoSignalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent must already exist: the views are attached into it, and the binding's root is this
    // same parent rather than a new view.
    inflater.inflate(R.layout.uxsdk_widget_video_signal, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetVideoSignalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores its ID in id before searching, so a break leaves id pointing at the view
      // that was not found. For example, with both image views present and the text view absent,
      // the exception names the text view's resource.
      id = R.id.imageview_video_icon;
      ImageView imageviewVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVideoIcon == null) {
        break missingId;
      }

      id = R.id.imageview_video_signal;
      ImageView imageviewVideoSignal = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVideoSignal == null) {
        break missingId;
      }

      id = R.id.textview_frequency_band;
      TextView textviewFrequencyBand = ViewBindings.findChildViewById(rootView, id);
      if (textviewFrequencyBand == null) {
        break missingId;
      }

      return new UxsdkWidgetVideoSignalBinding(rootView, imageviewVideoIcon, imageviewVideoSignal,
          textviewFrequencyBand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
