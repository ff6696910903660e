/*
 * Binds the camera settings menu indicator layout, which adds one AppCompatTextView to the
 * caller's parent. inflate requires a parent, inflates into it and binds that parent, so getRoot
 * returns the parent. bind throws, naming the resource id, if that text view is absent.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

/**
 * A view binding class for the view 'uxsdk_widget_camera_settings_menu_indicator.xml'
 */
public final class UxsdkWidgetCameraSettingsMenuIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as AppCompatTextView, so the view found under text_view_menu must be of that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView textViewMenu;

  private UxsdkWidgetCameraSettingsMenuIndicatorBinding(@NonNull View rootView,
      @NonNull AppCompatTextView textViewMenu) {
    this.rootView = rootView;
    this.textViewMenu = textViewMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetCameraSettingsMenuIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Guards against a null parent despite the annotation, because the layout is inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the indicator's views to parent; the binding's root is then parent itself.
    inflater.inflate(R.layout.uxsdk_widget_camera_settings_menu_indicator, parent);
    return UxsdkWidgetCameraSettingsMenuIndicatorBinding.bind(parent);
  }

  @NonNull
  public static UxsdkWidgetCameraSettingsMenuIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // A missing text_view_menu breaks out with id set, so the exception names it.
    missingId: {
      id = R.id.text_view_menu;
      AppCompatTextView textViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (textViewMenu == null) {
        break missingId;
      }

      return new UxsdkWidgetCameraSettingsMenuIndicatorBinding(rootView, textViewMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
