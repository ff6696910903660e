/*
 * Binds a layout holding one image view and one text view to typed fields. inflate adds the
 * layout's views straight into the caller's parent and then binds that parent, so the parent
 * becomes the root. bind looks up each child by ID in a fixed order and returns a binding only
 * when both are found.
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

public final class UxsdkWidgetSystemStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewSystemStatusBackground;

  @NonNull
  public final TextView textviewSystemStatus;

  private UxsdkWidgetSystemStatusBinding(@NonNull View rootView,
      @NonNull ImageView imageviewSystemStatusBackground, @NonNull TextView textviewSystemStatus) {
    this.rootView = rootView;
    this.imageviewSystemStatusBackground = imageviewSystemStatusBackground;
    this.textviewSystemStatus = textviewSystemStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetSystemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so no addView call follows.
    inflater.inflate(R.layout.uxsdk_widget_system_status, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetSystemStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_system_status_background;
      ImageView imageviewSystemStatusBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSystemStatusBackground == null) {
        break missingId;
      }

      id = R.id.textview_system_status;
      TextView textviewSystemStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewSystemStatus == null) {
        break missingId;
      }

      return new UxsdkWidgetSystemStatusBinding(rootView, imageviewSystemStatusBackground,
          textviewSystemStatus);
    }
    // Only a break reaches this line, so id holds the first ID whose lookup returned null; its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
