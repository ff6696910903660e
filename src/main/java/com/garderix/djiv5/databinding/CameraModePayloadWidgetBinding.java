/*
 * Gives typed access to the views of the camera_mode_payload_widget layout: two LinearLayouts, a
 * ScrollView, a RecyclerView, an ImageView, a RelativeLayout and three camera-mode widget views of
 * the app's own classes. inflate builds the tree, optionally attaches it, and hands it to bind.
 * bind resolves all nine children in a fixed order and either builds the binding or throws naming
 * the first absent id. None of the public fields is the root, so the root is reachable only
 * through getRoot.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.widgets.cameramode.DefaultCameraModeWidget;
import com.garderix.djiv5.ui.widgets.cameramode.IntervalCameraModeWidget;
import com.garderix.djiv5.ui.widgets.cameramode.SingleShotCameraModeWidget;

public final class CameraModePayloadWidgetBinding implements ViewBinding {
  /**
   * The layout's root, cast in bind; unlike the other fields it is not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraModesLayout;

  @NonNull
  public final ScrollView cameraModesLayoutScroll;

  /**
   * Typed as an app widget class, so the view under camera_widget must be that class or a subclass
   * of it.
   */
  @NonNull
  public final DefaultCameraModeWidget cameraWidget;

  @NonNull
  public final RecyclerView intervalRangeRV;

  @NonNull
  public final IntervalCameraModeWidget intervalWidget;

  @NonNull
  public final LinearLayout mainModesLayout;

  @NonNull
  public final SingleShotCameraModeWidget singleShotWidget;

  @NonNull
  public final ImageView widget;

  @NonNull
  public final RelativeLayout widgetButton;

  private CameraModePayloadWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraModesLayout, @NonNull ScrollView cameraModesLayoutScroll,
      @NonNull DefaultCameraModeWidget cameraWidget, @NonNull RecyclerView intervalRangeRV,
      @NonNull IntervalCameraModeWidget intervalWidget, @NonNull LinearLayout mainModesLayout,
      @NonNull SingleShotCameraModeWidget singleShotWidget, @NonNull ImageView widget,
      @NonNull RelativeLayout widgetButton) {
    this.rootView = rootView;
    this.cameraModesLayout = cameraModesLayout;
    this.cameraModesLayoutScroll = cameraModesLayoutScroll;
    this.cameraWidget = cameraWidget;
    this.intervalRangeRV = intervalRangeRV;
    this.intervalWidget = intervalWidget;
    this.mainModesLayout = mainModesLayout;
    this.singleShotWidget = singleShotWidget;
    this.widget = widget;
    this.widgetButton = widgetButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraModePayloadWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraModePayloadWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.camera_mode_payload_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraModePayloadWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Every lookup goes through findChildViewById, which searches below rootView, so none of these
    // ids may belong to the root itself.
    missingId: {
      id = R.id.camera_modes_layout;
      LinearLayout cameraModesLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraModesLayout == null) {
        break missingId;
      }

      id = R.id.cameraModesLayoutScroll;
      ScrollView cameraModesLayoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (cameraModesLayoutScroll == null) {
        break missingId;
      }

      id = R.id.camera_widget;
      // The generic result is cast to the declared type on assignment; a view of another class
      // here throws ClassCastException instead of the missing-view error.
      DefaultCameraModeWidget cameraWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidget == null) {
        break missingId;
      }

      id = R.id.intervalRangeRV;
      RecyclerView intervalRangeRV = ViewBindings.findChildViewById(rootView, id);
      if (intervalRangeRV == null) {
        break missingId;
      }

      id = R.id.interval_widget;
      IntervalCameraModeWidget intervalWidget = ViewBindings.findChildViewById(rootView, id);
      if (intervalWidget == null) {
        break missingId;
      }

      id = R.id.main_modes_layout;
      LinearLayout mainModesLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainModesLayout == null) {
        break missingId;
      }

      id = R.id.single_shot_widget;
      SingleShotCameraModeWidget singleShotWidget = ViewBindings.findChildViewById(rootView, id);
      if (singleShotWidget == null) {
        break missingId;
      }

      id = R.id.widget;
      ImageView widget = ViewBindings.findChildViewById(rootView, id);
      if (widget == null) {
        break missingId;
      }

      id = R.id.widget_button;
      RelativeLayout widgetButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here,
      // after all lookups have passed.
      return new CameraModePayloadWidgetBinding((RelativeLayout) rootView, cameraModesLayout,
          cameraModesLayoutScroll, cameraWidget, intervalRangeRV, intervalWidget, mainModesLayout,
          singleShotWidget, widget, widgetButton);
    }
    // Runs only after a break, when id holds the failed lookup, for example R.id.widget if the
    // first seven children were found but widget was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
