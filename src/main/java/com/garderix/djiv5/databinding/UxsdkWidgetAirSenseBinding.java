/*
 * Binds the single image view of the air sense widget layout, which is inflated directly into the
 * caller's parent; that parent then serves as the binding's root.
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

public final class UxsdkWidgetAirSenseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewAirSense;

  private UxsdkWidgetAirSenseBinding(@NonNull View rootView, @NonNull ImageView imageviewAirSense) {
    this.rootView = rootView;
    this.imageviewAirSense = imageviewAirSense;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetAirSenseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because the annotation is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.uxsdk_widget_air_sense, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetAirSenseBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed: a failed lookup throws at once with
    // the id's full resource name.
    int id = R.id.imageview_air_sense;
    ImageView imageviewAirSense = ViewBindings.findChildViewById(rootView, id);
    if (imageviewAirSense == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new UxsdkWidgetAirSenseBinding(rootView, imageviewAirSense);
  }
}
