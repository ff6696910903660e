/*
 * Binds the uxsdk_widget_focus_exposure_switch layout, which provides one ImageView for the
 * focus/exposure switch. inflate places the layout's views into the caller's parent and binds
 * against it, so getRoot hands back that same parent.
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

public final class UxsdkWidgetFocusExposureSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView focusExposureSwitchImageView;

  private UxsdkWidgetFocusExposureSwitchBinding(@NonNull View rootView,
      @NonNull ImageView focusExposureSwitchImageView) {
    this.rootView = rootView;
    this.focusExposureSwitchImageView = focusExposureSwitchImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetFocusExposureSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the annotation, a null parent could otherwise reach the inflater; failing here gives
    // a clear message instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.uxsdk_widget_focus_exposure_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetFocusExposureSwitchBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.focus_exposure_switch_image_view;
      ImageView focusExposureSwitchImageView = ViewBindings.findChildViewById(rootView, id);
      if (focusExposureSwitchImageView == null) {
        break missingId;
      }

      return new UxsdkWidgetFocusExposureSwitchBinding(rootView, focusExposureSwitchImageView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // like <package>:id/focus_exposure_switch_image_view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
