/*
 * Binds the view_default_fpv layout to typed fields: a RelativeLayout root and eight required
 * descendants, among them nested layout containers, a plain click layer View, an ImageView target
 * and an FPVInteractionWidget. inflate produces the view tree and hands its root to bind. bind
 * looks up the eight ids one by one and either returns a holder with every field non-null or
 * throws naming the first id it could not find. The holder's references never change after
 * construction.
 */
package com.garderix.dji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.dji.R;

import dji.ux.beta.cameracore.widget.fpvinteraction.FPVInteractionWidget;

public final class ViewDefaultFpvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, so any widget type found under click_layer is accepted; topLevel below is
   * typed the same way.
   */
  @NonNull
  public final View clickLayer;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final FrameLayout controlsFrame;

  @NonNull
  public final RelativeLayout fpvContainer;

  @NonNull
  public final ConstraintLayout fpvFrame;

  @NonNull
  public final FPVInteractionWidget interactionWidget;

  @NonNull
  public final ImageView target;

  @NonNull
  public final View topLevel;

  private ViewDefaultFpvBinding(@NonNull RelativeLayout rootView, @NonNull View clickLayer,
      @NonNull RelativeLayout contentFrame, @NonNull FrameLayout controlsFrame,
      @NonNull RelativeLayout fpvContainer, @NonNull ConstraintLayout fpvFrame,
      @NonNull FPVInteractionWidget interactionWidget, @NonNull ImageView target,
      @NonNull View topLevel) {
    this.rootView = rootView;
    this.clickLayer = clickLayer;
    this.contentFrame = contentFrame;
    this.controlsFrame = controlsFrame;
    this.fpvContainer = fpvContainer;
    this.fpvFrame = fpvFrame;
    this.interactionWidget = interactionWidget;
    this.target = target;
    this.topLevel = topLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDefaultFpvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultFpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters, because attachToRoot is false. The manual addView
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_default_fpv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultFpvBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    // The eight lookups run in field order, and each sets id first, so a break leaves the failing
    // one in id. Example: click_layer and content_frame are found but controls_frame is absent;
    // the block exits at the third check, and the message names controls_frame.
    missingId: {
      id = R.id.click_layer;
      View clickLayer = ViewBindings.findChildViewById(rootView, id);
      if (clickLayer == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.controls_frame;
      FrameLayout controlsFrame = ViewBindings.findChildViewById(rootView, id);
      if (controlsFrame == null) {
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

      id = R.id.interaction_widget;
      // The typed assignment casts the found view, so a view of another type under
      // interaction_widget throws ClassCastException instead of the missing-id error.
      FPVInteractionWidget interactionWidget = ViewBindings.findChildViewById(rootView, id);
      if (interactionWidget == null) {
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

      // The root is cast only once all eight are found, so a missing id is reported even when the
      // root is not a RelativeLayout.
      return new ViewDefaultFpvBinding((RelativeLayout) rootView, clickLayer, contentFrame,
          controlsFrame, fpvContainer, fpvFrame, interactionWidget, target, topLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
