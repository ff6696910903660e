/*
 * Holds typed references to the views of the default FPV layout so callers need no repeated id
 * lookups. Both inflate overloads end in bind, and bind also accepts a view already inflated from
 * this layout. Every required id is resolved before the constructor runs, so a constructed binding
 * never holds a null field. The first id that cannot be found stops binding with an exception that
 * names it.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.widget.rangefinder.RangeFinderWidget;

public final class UxsdkViewDefaultFpvBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a RelativeLayout. bind fills it
   * by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final FrameLayout controlsFrame;

  @NonNull
  public final LinearLayout dashes;

  @NonNull
  public final RelativeLayout fpvContainer;

  @NonNull
  public final RelativeLayout fpvFrame;

  @NonNull
  public final View horizontalCenter;

  @NonNull
  public final RangeFinderWidget rangeFinder;

  @NonNull
  public final RelativeLayout reticle;

  @NonNull
  public final RelativeLayout target;

  @NonNull
  public final View topLevel;

  private UxsdkViewDefaultFpvBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull FrameLayout controlsFrame,
      @NonNull LinearLayout dashes, @NonNull RelativeLayout fpvContainer,
      @NonNull RelativeLayout fpvFrame, @NonNull View horizontalCenter,
      @NonNull RangeFinderWidget rangeFinder, @NonNull RelativeLayout reticle,
      @NonNull RelativeLayout target, @NonNull View topLevel) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.controlsFrame = controlsFrame;
    this.dashes = dashes;
    this.fpvContainer = fpvContainer;
    this.fpvFrame = fpvFrame;
    this.horizontalCenter = horizontalCenter;
    this.rangeFinder = rangeFinder;
    this.reticle = reticle;
    this.target = target;
    this.topLevel = topLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkViewDefaultFpvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no container layout params and the root stays detached.
    // The call is the same as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkViewDefaultFpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params
    // here. The addView below does the attaching, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.uxsdk_view_default_fpv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkViewDefaultFpvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view. If
    // content_frame and controls_frame are found but dashes is not, id holds R.id.dashes when the
    // block exits.
    missingId: {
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

      id = R.id.dashes;
      LinearLayout dashes = ViewBindings.findChildViewById(rootView, id);
      if (dashes == null) {
        break missingId;
      }

      id = R.id.fpv_container;
      RelativeLayout fpvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpvContainer == null) {
        break missingId;
      }

      id = R.id.fpv_frame;
      RelativeLayout fpvFrame = ViewBindings.findChildViewById(rootView, id);
      if (fpvFrame == null) {
        break missingId;
      }

      id = R.id.horizontal_center;
      View horizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter == null) {
        break missingId;
      }

      id = R.id.range_finder;
      RangeFinderWidget rangeFinder = ViewBindings.findChildViewById(rootView, id);
      if (rangeFinder == null) {
        break missingId;
      }

      id = R.id.reticle;
      RelativeLayout reticle = ViewBindings.findChildViewById(rootView, id);
      if (reticle == null) {
        break missingId;
      }

      id = R.id.target;
      RelativeLayout target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.top_level;
      View topLevel = ViewBindings.findChildViewById(rootView, id);
      if (topLevel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast then requires rootView itself to be a
      // RelativeLayout; any other root type throws ClassCastException here, not the missing-view
      // error.
      return new UxsdkViewDefaultFpvBinding((RelativeLayout) rootView, contentFrame, controlsFrame,
          dashes, fpvContainer, fpvFrame, horizontalCenter, rangeFinder, reticle, target, topLevel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
