/*
 * Wraps the view_3d_drawer layout so callers reach its eleven child views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind, the one place where
 * views are resolved. bind looks up each id below the root in a fixed order and either builds a
 * complete binding or throws, so a binding never holds a null field. The root must be a
 * RelativeLayout for the cast in bind to succeed.
 */
package com.garderix.planner.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.ImageMapButtonMedium;
import com.garderix.planner.customui.other.ProgressSlider;

public final class View3dDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageMapButtonMedium bCompass;

  @NonNull
  public final ImageMapButtonMedium bPanRotate;

  /**
   * extraButton1 and extraButton2 are typed as plain View, so callers need their own cast to use
   * any button-specific API.
   */
  @NonNull
  public final View extraButton1;

  @NonNull
  public final View extraButton2;

  @NonNull
  public final GLSurfaceView glSurfaceView;

  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivPanRotate;

  @NonNull
  public final ProgressSlider progressSlider;

  @NonNull
  public final FrameLayout sliderContainer;

  @NonNull
  public final LinearLayout toolsBar;

  @NonNull
  public final View topLevel;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * when it is stored.
   */
  private View3dDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageMapButtonMedium bCompass, @NonNull ImageMapButtonMedium bPanRotate,
      @NonNull View extraButton1, @NonNull View extraButton2, @NonNull GLSurfaceView glSurfaceView,
      @NonNull ImageView ivCompass, @NonNull ImageView ivPanRotate,
      @NonNull ProgressSlider progressSlider, @NonNull FrameLayout sliderContainer,
      @NonNull LinearLayout toolsBar, @NonNull View topLevel) {
    this.rootView = rootView;
    this.bCompass = bCompass;
    this.bPanRotate = bPanRotate;
    this.extraButton1 = extraButton1;
    this.extraButton2 = extraButton2;
    this.glSurfaceView = glSurfaceView;
    this.ivCompass = ivCompass;
    this.ivPanRotate = ivPanRotate;
    this.progressSlider = progressSlider;
    this.sliderContainer = sliderContainer;
    this.toolsBar = toolsBar;
    this.topLevel = topLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static View3dDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static View3dDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root itself rather than
    // parent. parent still supplies the root's layout params, and any attaching is done below.
    View root = inflater.inflate(R.layout.view_3d_drawer, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static View3dDrawerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception below.
    missingId: {
      id = R.id.b_compass;
      // Lookups search the root's descendants. If b_compass is found but b_pan_rotate is not, the
      // block exits with id set to R.id.b_pan_rotate, so the message names that view; when several
      // are missing, only the first in this order is reported.
      ImageMapButtonMedium bCompass = ViewBindings.findChildViewById(rootView, id);
      if (bCompass == null) {
        break missingId;
      }

      id = R.id.b_pan_rotate;
      ImageMapButtonMedium bPanRotate = ViewBindings.findChildViewById(rootView, id);
      if (bPanRotate == null) {
        break missingId;
      }

      id = R.id.extra_button_1;
      View extraButton1 = ViewBindings.findChildViewById(rootView, id);
      if (extraButton1 == null) {
        break missingId;
      }

      id = R.id.extra_button_2;
      View extraButton2 = ViewBindings.findChildViewById(rootView, id);
      if (extraButton2 == null) {
        break missingId;
      }

      id = R.id.gl_surface_view;
      GLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      id = R.id.iv_compass;
      ImageView ivCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass == null) {
        break missingId;
      }

      id = R.id.iv_pan_rotate;
      ImageView ivPanRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivPanRotate == null) {
        break missingId;
      }

      id = R.id.progress_slider;
      ProgressSlider progressSlider = ViewBindings.findChildViewById(rootView, id);
      if (progressSlider == null) {
        break missingId;
      }

      id = R.id.slider_container;
      FrameLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.tools_bar;
      LinearLayout toolsBar = ViewBindings.findChildViewById(rootView, id);
      if (toolsBar == null) {
        break missingId;
      }

      id = R.id.top_level;
      View topLevel = ViewBindings.findChildViewById(rootView, id);
      if (topLevel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new View3dDrawerBinding((RelativeLayout) rootView, bCompass, bPanRotate, extraButton1,
          extraButton2, glSurfaceView, ivCompass, ivPanRotate, progressSlider, sliderContainer,
          toolsBar, topLevel);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
