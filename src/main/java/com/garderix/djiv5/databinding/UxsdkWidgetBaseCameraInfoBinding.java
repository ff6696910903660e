/*
 * Binds the title and value text views of a camera info layout whose root is a ConstraintLayout.
 * inflate either leaves the root detached or adds it to a parent, and both paths finish in bind.
 * bind also exposes the root a second time as widgetRoot.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkWidgetBaseCameraInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final TextView textviewValue;

  @NonNull
  public final ConstraintLayout widgetRoot;

  private UxsdkWidgetBaseCameraInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewTitle, @NonNull TextView textviewValue,
      @NonNull ConstraintLayout widgetRoot) {
    this.rootView = rootView;
    this.textviewTitle = textviewTitle;
    this.textviewValue = textviewValue;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetBaseCameraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkWidgetBaseCameraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only derives layout params from parent. Attaching
    // is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uxsdk_widget_base_camera_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkWidgetBaseCameraInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.textview_value;
      TextView textviewValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewValue == null) {
        break missingId;
      }

      // widgetRoot is not looked up: it is the root itself, cast to ConstraintLayout, so it can
      // never be the missing view. It always refers to the same object as rootView.
      ConstraintLayout widgetRoot = (ConstraintLayout) rootView;

      return new UxsdkWidgetBaseCameraInfoBinding((ConstraintLayout) rootView, textviewTitle,
          textviewValue, widgetRoot);
    }
    // Only textview_title or textview_value can reach this point, whichever was checked first and
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
