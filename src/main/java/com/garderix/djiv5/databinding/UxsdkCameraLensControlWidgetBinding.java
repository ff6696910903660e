/*
 * Binds the two lens buttons of the uxsdk_camera_lens_control_widget layout to typed fields.
 * inflate adds the layout's views directly into the given parent and then binds against that
 * parent, so the parent becomes the binding's root view. bind can also be called on any view that
 * already contains both buttons.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkCameraLensControlWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button firstLenBtn;

  @NonNull
  public final Button secondLenBtn;

  private UxsdkCameraLensControlWidgetBinding(@NonNull View rootView, @NonNull Button firstLenBtn,
      @NonNull Button secondLenBtn) {
    this.rootView = rootView;
    this.firstLenBtn = firstLenBtn;
    this.secondLenBtn = secondLenBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkCameraLensControlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the buttons are
    // then looked up under parent.
    inflater.inflate(R.layout.uxsdk_camera_lens_control_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkCameraLensControlWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the view currently being looked up. When a lookup returns null and
    // breaks out, the error names that exact view; for example, a missing second button reports
    // second_len_btn's resource name.
    missingId: {
      id = R.id.first_len_btn;
      Button firstLenBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstLenBtn == null) {
        break missingId;
      }

      id = R.id.second_len_btn;
      Button secondLenBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondLenBtn == null) {
        break missingId;
      }

      return new UxsdkCameraLensControlWidgetBinding(rootView, firstLenBtn, secondLenBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
