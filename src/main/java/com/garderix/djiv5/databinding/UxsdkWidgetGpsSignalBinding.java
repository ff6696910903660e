/*
 * Binds the GPS-signal widget layout to typed references for two image views and two text views.
 * inflate adds the layout's views straight into the caller's parent and then binds from that
 * parent, so the parent becomes the binding's root. Instances come only from bind, which either
 * returns with all four references set or throws.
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

public final class UxsdkWidgetGpsSignalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewGpsIcon;

  @NonNull
  public final ImageView imageviewGpsSignal;

  @NonNull
  public final TextView textviewRtkEnabled;

  @NonNull
  public final TextView textviewSatelliteCount;

  private UxsdkWidgetGpsSignalBinding(@NonNull View rootView, @NonNull ImageView imageviewGpsIcon,
      @NonNull ImageView imageviewGpsSignal, @NonNull TextView textviewRtkEnabled,
      @NonNull TextView textviewSatelliteCount) {
    this.rootView = rootView;
    this.imageviewGpsIcon = imageviewGpsIcon;
    this.imageviewGpsSignal = imageviewGpsSignal;
    this.textviewRtkEnabled = textviewRtkEnabled;
    this.textviewSatelliteCount = textviewSatelliteCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetGpsSignalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before any inflation, with the parameter name as the message,
    // because the parent is both the attach target and the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a root and no attach flag, LayoutInflater attaches the new views to parent; the
    // returned view is unused because bind searches from parent.
    inflater.inflate(R.layout.uxsdk_widget_gps_signal, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetGpsSignalBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID, and the
    // lookups after it never run.
    missingId: {
      id = R.id.imageview_gps_icon;
      ImageView imageviewGpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewGpsIcon == null) {
        break missingId;
      }

      id = R.id.imageview_gps_signal;
      ImageView imageviewGpsSignal = ViewBindings.findChildViewById(rootView, id);
      if (imageviewGpsSignal == null) {
        break missingId;
      }

      id = R.id.textview_rtk_enabled;
      TextView textviewRtkEnabled = ViewBindings.findChildViewById(rootView, id);
      if (textviewRtkEnabled == null) {
        break missingId;
      }

      id = R.id.textview_satellite_count;
      TextView textviewSatelliteCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewSatelliteCount == null) {
        break missingId;
      }

      return new UxsdkWidgetGpsSignalBinding(rootView, imageviewGpsIcon, imageviewGpsSignal,
          textviewRtkEnabled, textviewSatelliteCount);
    }
    // For example, if imageview_gps_signal is absent, the message ends with that view's full
    // resource name in the package:id/imageview_gps_signal form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
