/*
 * Binds the uxsdk_widget_focus_mode_switch layout, whose only required view is an
 * AppCompatTextView. Both entry points end in bind. inflate first adds the layout into the parent
 * and then binds the parent, which is why getRoot returns the caller's parent.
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

public final class UxsdkWidgetFocusModeSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView textViewCameraControlAf;

  private UxsdkWidgetFocusModeSwitchBinding(@NonNull View rootView,
      @NonNull AppCompatTextView textViewCameraControlAf) {
    this.rootView = rootView;
    this.textViewCameraControlAf = textViewCameraControlAf;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetFocusModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is needed because bind
    // then searches below parent for the text view.
    inflater.inflate(R.layout.uxsdk_widget_focus_mode_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetFocusModeSwitchBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The search covers rootView's descendants. If the text view is absent, the binding is never
      // built and an exception naming its id is thrown instead.
      id = R.id.text_view_camera_control_af;
      AppCompatTextView textViewCameraControlAf = ViewBindings.findChildViewById(rootView, id);
      if (textViewCameraControlAf == null) {
        break missingId;
      }

      return new UxsdkWidgetFocusModeSwitchBinding(rootView, textViewCameraControlAf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
