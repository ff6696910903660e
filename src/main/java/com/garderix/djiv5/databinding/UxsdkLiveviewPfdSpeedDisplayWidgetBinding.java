/*
 * Binds the speed display widget layout, exposing a Space named anchor, the SpeedDashBoard and a
 * StrokeTextView named pfdWsValue. inflate adds the layout to the given parent and binds that
 * parent, so getRoot returns the caller's container. bind needs all three views and throws on the
 * first missing one, naming its id.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.component.StrokeTextView;
import com.garderix.djiv5.ui.core.ui.hsi.dashboard.SpeedDashBoard;

public final class UxsdkLiveviewPfdSpeedDisplayWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final SpeedDashBoard pfdSpeedDashBoard;

  @NonNull
  public final StrokeTextView pfdWsValue;

  private UxsdkLiveviewPfdSpeedDisplayWidgetBinding(@NonNull View rootView, @NonNull Space anchor,
      @NonNull SpeedDashBoard pfdSpeedDashBoard, @NonNull StrokeTextView pfdWsValue) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.pfdSpeedDashBoard = pfdSpeedDashBoard;
    this.pfdWsValue = pfdWsValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkLiveviewPfdSpeedDisplayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the parent becomes the root, and the annotation
    // does not check this at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching into parent returns parent, so the result is not needed and parent is passed to
    // bind.
    inflater.inflate(R.layout.uxsdk_liveview_pfd_speed_display_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkLiveviewPfdSpeedDisplayWidgetBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // The checks run in the order anchor, dashboard, value text. If the anchor exists but the
    // dashboard does not, id ends as R.id.pfd_speed_dash_board and the value text is never looked
    // up.
    missingId: {
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.pfd_speed_dash_board;
      SpeedDashBoard pfdSpeedDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (pfdSpeedDashBoard == null) {
        break missingId;
      }

      id = R.id.pfd_ws_value;
      StrokeTextView pfdWsValue = ViewBindings.findChildViewById(rootView, id);
      if (pfdWsValue == null) {
        break missingId;
      }

      return new UxsdkLiveviewPfdSpeedDisplayWidgetBinding(rootView, anchor, pfdSpeedDashBoard,
          pfdWsValue);
    }
    // getResourceName turns the numeric id into its resource name for the message, and this line
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
