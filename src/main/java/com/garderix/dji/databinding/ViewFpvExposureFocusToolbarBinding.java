/*
 * Binds the view_fpv_exposure_focus_toolbar layout, whose LinearLayout root holds six required
 * FrameLayouts in two parallel sets of three, one with the new_widget prefix and one with the
 * old_widget prefix. inflate builds the tree and passes its root to bind. bind checks all six ids
 * and returns an immutable holder, or throws naming the first id it could not find. No frame here
 * may be absent.
 */
package com.garderix.dji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.dji.R;

public final class ViewFpvExposureFocusToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first three fields carry the new_widget prefix and the last three the old_widget prefix.
   * Both sets are required, so none of the six fields is null in a holder from bind.
   */
  @NonNull
  public final FrameLayout newWidgetExposureLock;

  @NonNull
  public final FrameLayout newWidgetFocusExposureWidget;

  @NonNull
  public final FrameLayout newWidgetFocusMode;

  @NonNull
  public final FrameLayout oldWidgetExposureLock;

  @NonNull
  public final FrameLayout oldWidgetFocusExposureWidget;

  @NonNull
  public final FrameLayout oldWidgetFocusMode;

  private ViewFpvExposureFocusToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout newWidgetExposureLock,
      @NonNull FrameLayout newWidgetFocusExposureWidget, @NonNull FrameLayout newWidgetFocusMode,
      @NonNull FrameLayout oldWidgetExposureLock,
      @NonNull FrameLayout oldWidgetFocusExposureWidget, @NonNull FrameLayout oldWidgetFocusMode) {
    this.rootView = rootView;
    this.newWidgetExposureLock = newWidgetExposureLock;
    this.newWidgetFocusExposureWidget = newWidgetFocusExposureWidget;
    this.newWidgetFocusMode = newWidgetFocusMode;
    this.oldWidgetExposureLock = oldWidgetExposureLock;
    this.oldWidgetFocusExposureWidget = oldWidgetFocusExposureWidget;
    this.oldWidgetFocusMode = oldWidgetFocusMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFpvExposureFocusToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFpvExposureFocusToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters. The root is attached solely by the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_fpv_exposure_focus_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFpvExposureFocusToolbarBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    // Lookups cover the new_widget set first, then the old_widget set, each in the order exposure
    // lock, focus exposure widget, focus mode. A break leaves the failing id in id.
    missingId: {
      id = R.id.new_widget_exposure_lock;
      FrameLayout newWidgetExposureLock = ViewBindings.findChildViewById(rootView, id);
      if (newWidgetExposureLock == null) {
        break missingId;
      }

      id = R.id.new_widget_focus_exposure_widget;
      FrameLayout newWidgetFocusExposureWidget = ViewBindings.findChildViewById(rootView, id);
      if (newWidgetFocusExposureWidget == null) {
        break missingId;
      }

      id = R.id.new_widget_focus_mode;
      FrameLayout newWidgetFocusMode = ViewBindings.findChildViewById(rootView, id);
      if (newWidgetFocusMode == null) {
        break missingId;
      }

      id = R.id.old_widget_exposure_lock;
      FrameLayout oldWidgetExposureLock = ViewBindings.findChildViewById(rootView, id);
      if (oldWidgetExposureLock == null) {
        break missingId;
      }

      id = R.id.old_widget_focus_exposure_widget;
      FrameLayout oldWidgetFocusExposureWidget = ViewBindings.findChildViewById(rootView, id);
      if (oldWidgetFocusExposureWidget == null) {
        break missingId;
      }

      id = R.id.old_widget_focus_mode;
      FrameLayout oldWidgetFocusMode = ViewBindings.findChildViewById(rootView, id);
      if (oldWidgetFocusMode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six frames are found; a root of another
      // type throws ClassCastException here.
      return new ViewFpvExposureFocusToolbarBinding((LinearLayout) rootView,
          newWidgetExposureLock, newWidgetFocusExposureWidget, newWidgetFocusMode,
          oldWidgetExposureLock, oldWidgetFocusExposureWidget, oldWidgetFocusMode);
    }
    // Example: if only old_widget_focus_mode is absent, five checks pass and the sixth breaks with
    // id set to it. getResourceName turns it into a name of the form
    // package:id/old_widget_focus_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
