/*
 * Binds a layout whose top view is a ConstraintLayout holding a divider view and a setting image.
 * inflate builds the layout as its own root view and adds it to the parent only when asked, so
 * getRoot returns the inflated ConstraintLayout itself. bind looks up both children by id, fails
 * with the first missing id's resource name, and then casts the root to ConstraintLayout.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkWidgetSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivFpvTopBarSetting;

  private UxsdkWidgetSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivFpvTopBarSetting) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivFpvTopBarSetting = ivFpvTopBarSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view tree that the caller must add to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, so attaching is decided only by the addView call below.
    View root = inflater.inflate(R.layout.uxsdk_widget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkWidgetSettingBinding bind(@NonNull View rootView) {
    // id keeps the id of the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_fpv_top_bar_setting;
      ImageView ivFpvTopBarSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivFpvTopBarSetting == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type fails here with a
      // ClassCastException, not with the missing-view message.
      return new UxsdkWidgetSettingBinding((ConstraintLayout) rootView, divider,
          ivFpvTopBarSetting);
    }
    // For example, if the image is absent, id holds R.id.iv_fpv_top_bar_setting and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
