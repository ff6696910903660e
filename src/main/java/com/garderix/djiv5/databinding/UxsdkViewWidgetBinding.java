/*
 * Binds a layout that pairs a widget container with text views for current size, aspect ratio and
 * resize, aligned by one barrier. The layout has its own ConstraintLayout root, so inflate can
 * leave it detached or add it to a parent. Both routes end in bind, which requires all seven child
 * ids and a ConstraintLayout root.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkViewWidgetBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return that type; bind fills it by casting the given
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView textviewAspectRatio;

  @NonNull
  public final TextView textviewAspectRatioLabel;

  @NonNull
  public final TextView textviewCurrentSize;

  @NonNull
  public final TextView textviewCurrentSizeLabel;

  @NonNull
  public final TextView textviewResize;

  @NonNull
  public final LinearLayout widgetContainer;

  private UxsdkViewWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView textviewAspectRatio, @NonNull TextView textviewAspectRatioLabel,
      @NonNull TextView textviewCurrentSize, @NonNull TextView textviewCurrentSizeLabel,
      @NonNull TextView textviewResize, @NonNull LinearLayout widgetContainer) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.textviewAspectRatio = textviewAspectRatio;
    this.textviewAspectRatioLabel = textviewAspectRatioLabel;
    this.textviewCurrentSize = textviewCurrentSize;
    this.textviewCurrentSizeLabel = textviewCurrentSizeLabel;
    this.textviewResize = textviewResize;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkViewWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are applied to the root, and it stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching it. The addView below attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.uxsdk_view_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkViewWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it pointing at the first missing view. A
    // layout without textview_resize, for example, passes the first five checks and reports that
    // id.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.textview_aspect_ratio;
      TextView textviewAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (textviewAspectRatio == null) {
        break missingId;
      }

      id = R.id.textview_aspect_ratio_label;
      TextView textviewAspectRatioLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewAspectRatioLabel == null) {
        break missingId;
      }

      id = R.id.textview_current_size;
      TextView textviewCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (textviewCurrentSize == null) {
        break missingId;
      }

      id = R.id.textview_current_size_label;
      TextView textviewCurrentSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewCurrentSizeLabel == null) {
        break missingId;
      }

      id = R.id.textview_resize;
      TextView textviewResize = ViewBindings.findChildViewById(rootView, id);
      if (textviewResize == null) {
        break missingId;
      }

      id = R.id.widget_container;
      LinearLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // Reached once all seven lookups succeed. The cast then requires rootView to be a
      // ConstraintLayout, so binding any other view type fails here with ClassCastException.
      return new UxsdkViewWidgetBinding((ConstraintLayout) rootView, barrier, textviewAspectRatio,
          textviewAspectRatioLabel, textviewCurrentSize, textviewCurrentSizeLabel, textviewResize,
          widgetContainer);
    }
    // Converts the failing id to its full resource name, so the message names the view instead of
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
