/*
 * Gives typed access to the views of the camera_mode_widget layout: the same nine children as the
 * payload variant plus panorama, super-resolution and video camera-mode widgets, twelve in all.
 * The two inflate overloads build the tree, attach it only on request, and pass it to bind. bind
 * fetches the children in field order and either returns a binding or throws with the resource
 * name of the first id it could not find. A caller that already holds an inflated tree can call
 * bind directly.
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
import com.garderix.djiv5.ui.widgets.cameramode.PanoramaCameraModeWidget;
import com.garderix.djiv5.ui.widgets.cameramode.SingleShotCameraModeWidget;
import com.garderix.djiv5.ui.widgets.cameramode.SuperResolutionCameraModeWidget;
import com.garderix.djiv5.ui.widgets.cameramode.VideoCameraModeWidget;

public final class CameraModeWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the cameraModesLayout or widget fields, it is never looked up by
   * id, only cast from the inflated root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraModesLayout;

  @NonNull
  public final ScrollView cameraModesLayoutScroll;

  @NonNull
  public final DefaultCameraModeWidget cameraWidget;

  @NonNull
  public final RecyclerView intervalRangeRV;

  @NonNull
  public final IntervalCameraModeWidget intervalWidget;

  @NonNull
  public final LinearLayout mainModesLayout;

  /**
   * One of six camera-mode widget fields; each needs a view of its own app class under its id, or
   * binding fails on the cast.
   */
  @NonNull
  public final PanoramaCameraModeWidget panoramaWidget;

  @NonNull
  public final SingleShotCameraModeWidget singleShotWidget;

  @NonNull
  public final SuperResolutionCameraModeWidget superResWidget;

  @NonNull
  public final VideoCameraModeWidget videoWidget;

  @NonNull
  public final ImageView widget;

  @NonNull
  public final RelativeLayout widgetButton;

  /**
   * Private, so bind is the only way to build an instance, and every field is checked non-null
   * before it is stored.
   */
  private CameraModeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraModesLayout, @NonNull ScrollView cameraModesLayoutScroll,
      @NonNull DefaultCameraModeWidget cameraWidget, @NonNull RecyclerView intervalRangeRV,
      @NonNull IntervalCameraModeWidget intervalWidget, @NonNull LinearLayout mainModesLayout,
      @NonNull PanoramaCameraModeWidget panoramaWidget,
      @NonNull SingleShotCameraModeWidget singleShotWidget,
      @NonNull SuperResolutionCameraModeWidget superResWidget,
      @NonNull VideoCameraModeWidget videoWidget, @NonNull ImageView widget,
      @NonNull RelativeLayout widgetButton) {
    this.rootView = rootView;
    this.cameraModesLayout = cameraModesLayout;
    this.cameraModesLayoutScroll = cameraModesLayoutScroll;
    this.cameraWidget = cameraWidget;
    this.intervalRangeRV = intervalRangeRV;
    this.intervalWidget = intervalWidget;
    this.mainModesLayout = mainModesLayout;
    this.panoramaWidget = panoramaWidget;
    this.singleShotWidget = singleShotWidget;
    this.superResWidget = superResWidget;
    this.videoWidget = videoWidget;
    this.widget = widget;
    this.widgetButton = widgetButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraModeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraModeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_mode_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraModeWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Lookups search only below rootView, so each id here must sit on a descendant; the first one
    // absent ends the chain and later ids are not checked.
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

      id = R.id.panorama_widget;
      PanoramaCameraModeWidget panoramaWidget = ViewBindings.findChildViewById(rootView, id);
      if (panoramaWidget == null) {
        break missingId;
      }

      id = R.id.single_shot_widget;
      SingleShotCameraModeWidget singleShotWidget = ViewBindings.findChildViewById(rootView, id);
      if (singleShotWidget == null) {
        break missingId;
      }

      id = R.id.super_res_widget;
      // A view of another class under super_res_widget throws ClassCastException on this
      // assignment instead of breaking out.
      SuperResolutionCameraModeWidget superResWidget = ViewBindings.findChildViewById(rootView, id);
      if (superResWidget == null) {
        break missingId;
      }

      id = R.id.video_widget;
      VideoCameraModeWidget videoWidget = ViewBindings.findChildViewById(rootView, id);
      if (videoWidget == null) {
        break missingId;
      }

      // The same widget and widget_button ids as in the payload layout resolve independently here,
      // since lookups are scoped to this rootView.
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

      // The root cast assumes a RelativeLayout root; the twelve children are passed in the
      // constructor's parameter order, which matches the field order.
      return new CameraModeWidgetBinding((RelativeLayout) rootView, cameraModesLayout,
          cameraModesLayoutScroll, cameraWidget, intervalRangeRV, intervalWidget, mainModesLayout,
          panoramaWidget, singleShotWidget, superResWidget, videoWidget, widget, widgetButton);
    }
    // Reached only by break, so id names the failed lookup; for example, if panorama_widget is
    // absent, panoramaWidget's check breaks out with id set to R.id.panorama_widget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
