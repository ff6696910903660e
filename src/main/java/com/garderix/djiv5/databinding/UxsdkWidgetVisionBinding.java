/*
 * Binds a layout holding a single image view to a typed field. inflate attaches the layout's views
 * into the given parent and binds the parent as root. bind succeeds only if that one child is
 * found; otherwise it throws with the child's resource name.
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

public final class UxsdkWidgetVisionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewVisionIcon;

  private UxsdkWidgetVisionBinding(@NonNull View rootView,
      @NonNull ImageView imageviewVisionIcon) {
    this.rootView = rootView;
    this.imageviewVisionIcon = imageviewVisionIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetVisionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.uxsdk_widget_vision, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetVisionBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block has a single exit. If the ID is absent from parent's
    // children, id still holds it when control reaches the throw.
    missingId: {
      id = R.id.imageview_vision_icon;
      ImageView imageviewVisionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVisionIcon == null) {
        break missingId;
      }

      return new UxsdkWidgetVisionBinding(rootView, imageviewVisionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
