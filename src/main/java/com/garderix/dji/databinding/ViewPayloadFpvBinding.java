/*
 * Binds the view_payload_fpv layout: a RelativeLayout root, also exposed as contentFrame, plus
 * eight required descendants, including an ImageView camera switch, a LinearLayout of controls and
 * the app's PayloadSettingsView. inflate builds the tree and hands its root to bind. bind checks
 * each id in order and takes contentFrame from the root by cast. It either returns an immutable
 * holder with every field non-null or throws naming the first id not found.
 */
package com.garderix.dji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.dji.R;
import com.garderix.dji.ui.customviews.payload.PayloadSettingsView;

public final class ViewPayloadFpvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraSwitch;

  @NonNull
  public final View clickLayer;

  /**
   * The same object as the root from getRoot; bind looks up no content_frame id for it.
   */
  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final RelativeLayout fpvContainer;

  @NonNull
  public final ConstraintLayout fpvFrame;

  @NonNull
  public final PayloadSettingsView payloadSettingsView;

  @NonNull
  public final ImageView target;

  @NonNull
  public final View topLevel;

  private ViewPayloadFpvBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraSwitch, @NonNull View clickLayer,
      @NonNull RelativeLayout contentFrame, @NonNull LinearLayout controls,
      @NonNull RelativeLayout fpvContainer, @NonNull ConstraintLayout fpvFrame,
      @NonNull PayloadSettingsView payloadSettingsView, @NonNull ImageView target,
      @NonNull View topLevel) {
    this.rootView = rootView;
    this.cameraSwitch = cameraSwitch;
    this.clickLayer = clickLayer;
    this.contentFrame = contentFrame;
    this.controls = controls;
    this.fpvContainer = fpvContainer;
    this.fpvFrame = fpvFrame;
    this.payloadSettingsView = payloadSettingsView;
    this.target = target;
    this.topLevel = topLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayloadFpvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayloadFpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout parameters. The addView below
    // attaches the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_payload_fpv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayloadFpvBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.camera_switch;
      ImageView cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.click_layer;
      View clickLayer = ViewBindings.findChildViewById(rootView, id);
      if (clickLayer == null) {
        break missingId;
      }

      // Taken by cast because the child lookup does not match the root itself. The cast comes
      // after two lookups, so a missing camera_switch or click_layer is reported first. With both
      // present, a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout contentFrame = (RelativeLayout) rootView;

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.fpv_container;
      RelativeLayout fpvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpvContainer == null) {
        break missingId;
      }

      id = R.id.fpv_frame;
      ConstraintLayout fpvFrame = ViewBindings.findChildViewById(rootView, id);
      if (fpvFrame == null) {
        break missingId;
      }

      id = R.id.payload_settings_view;
      // The typed assignment casts the found view, so a view of another type under
      // payload_settings_view fails with ClassCastException rather than the missing-id error.
      PayloadSettingsView payloadSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (payloadSettingsView == null) {
        break missingId;
      }

      id = R.id.target;
      ImageView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.top_level;
      View topLevel = ViewBindings.findChildViewById(rootView, id);
      if (topLevel == null) {
        break missingId;
      }

      return new ViewPayloadFpvBinding((RelativeLayout) rootView, cameraSwitch, clickLayer,
          contentFrame, controls, fpvContainer, fpvFrame, payloadSettingsView, target, topLevel);
    }
    // Example: camera_switch, click_layer and controls are found but fpv_container is absent. id
    // was set to fpv_container before its check, so that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
