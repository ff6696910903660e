/*
 * Gives typed access to the draggagle_compass_widget layout: an ImageView, an HSIView, an
 * AttitudeDisplayWidget and an inner RelativeLayout under a RelativeLayout root. inflate builds
 * the tree and attaches it on request. bind then fetches the four children by id in field order
 * and either returns a binding or throws naming the first absent id. The root is held twice,
 * privately as rootView and publicly as root.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.hsi.HSIView;
import com.garderix.djiv5.ui.core.widget.hsi.AttitudeDisplayWidget;

public final class DraggagleCompassWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dragBtn;

  @NonNull
  public final HSIView hsiView;

  /**
   * Same object as rootView, cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AttitudeDisplayWidget verticalOaDisplay;

  @NonNull
  public final RelativeLayout widget;

  private DraggagleCompassWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dragBtn, @NonNull HSIView hsiView, @NonNull RelativeLayout root,
      @NonNull AttitudeDisplayWidget verticalOaDisplay, @NonNull RelativeLayout widget) {
    this.rootView = rootView;
    this.dragBtn = dragBtn;
    this.hsiView = hsiView;
    this.root = root;
    this.verticalOaDisplay = verticalOaDisplay;
    this.widget = widget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraggagleCompassWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraggagleCompassWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is just the inflated view; the parent supplies layout params only, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.draggagle_compass_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraggagleCompassWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.drag_btn;
      ImageView dragBtn = ViewBindings.findChildViewById(rootView, id);
      if (dragBtn == null) {
        break missingId;
      }

      id = R.id.hsi_view;
      // HSIView and AttitudeDisplayWidget are app classes; a view of another class under hsi_view
      // or vertical_oa_display throws ClassCastException on assignment.
      HSIView hsiView = ViewBindings.findChildViewById(rootView, id);
      if (hsiView == null) {
        break missingId;
      }

      // The cast between lookups leaves id unchanged, so it does not affect which id a later
      // failure reports.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.vertical_oa_display;
      AttitudeDisplayWidget verticalOaDisplay = ViewBindings.findChildViewById(rootView, id);
      if (verticalOaDisplay == null) {
        break missingId;
      }

      id = R.id.widget;
      RelativeLayout widget = ViewBindings.findChildViewById(rootView, id);
      if (widget == null) {
        break missingId;
      }

      return new DraggagleCompassWidgetBinding((RelativeLayout) rootView, dragBtn, hsiView, root,
          verticalOaDisplay, widget);
    }
    // Only reached by break, with id set to the lookup that failed, such as R.id.widget when the
    // first three children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
