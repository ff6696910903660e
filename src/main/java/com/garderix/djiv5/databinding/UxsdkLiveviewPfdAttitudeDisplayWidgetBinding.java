/*
 * Binds the attitude display widget layout to its single AttitudeDashBoard view. inflate adds the
 * layout into the given parent and binds that parent, so the binding's root is the parent
 * container. bind fails with a NullPointerException naming the dashboard's id if it cannot find
 * that view.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.hsi.dashboard.AttitudeDashBoard;

public final class UxsdkLiveviewPfdAttitudeDisplayWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AttitudeDashBoard pfdAttitudeDashBoard;

  private UxsdkLiveviewPfdAttitudeDisplayWidgetBinding(@NonNull View rootView,
      @NonNull AttitudeDashBoard pfdAttitudeDashBoard) {
    this.rootView = rootView;
    this.pfdAttitudeDashBoard = pfdAttitudeDashBoard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkLiveviewPfdAttitudeDisplayWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so a null parent is refused here before it can
    // become the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the views into parent and returns parent, so parent is the view that bind
    // searches and keeps as root.
    inflater.inflate(R.layout.uxsdk_liveview_pfd_attitude_display_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkLiveviewPfdAttitudeDisplayWidgetBinding bind(@NonNull View rootView) {
    // With only one required view there is no order to track, so the check throws directly instead
    // of using a labeled block.
    int id = R.id.pfd_attitude_dash_board;
    AttitudeDashBoard pfdAttitudeDashBoard = ViewBindings.findChildViewById(rootView, id);
    if (pfdAttitudeDashBoard == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new UxsdkLiveviewPfdAttitudeDisplayWidgetBinding(rootView, pfdAttitudeDashBoard);
  }
}
