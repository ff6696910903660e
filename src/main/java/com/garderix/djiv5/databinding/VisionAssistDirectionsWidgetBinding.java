/*
 * Binds the vision_assist_directions_widget layout: four ImageView arrows and a center View inside
 * a ConstraintLayout root. inflate creates the tree and passes it to bind, which looks up the five
 * children by id in order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class VisionAssistDirectionsWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final View center;

  /**
   * Refers to the same object as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout visionAssistWidget;

  private VisionAssistDirectionsWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight,
      @NonNull ImageView arrowUp, @NonNull View center,
      @NonNull ConstraintLayout visionAssistWidget) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.arrowUp = arrowUp;
    this.center = center;
    this.visionAssistWidget = visionAssistWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisionAssistDirectionsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisionAssistDirectionsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout parameters; attaching is done by addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vision_assist_directions_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisionAssistDirectionsWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's id.
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, since findChildViewById searches only
      // below rootView; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout visionAssistWidget = (ConstraintLayout) rootView;

      return new VisionAssistDirectionsWidgetBinding((ConstraintLayout) rootView, arrowDown,
          arrowLeft, arrowRight, arrowUp, center, visionAssistWidget);
    }
    // For example, if arrow_left is missing, arrow_down was found first and id stays at
    // arrow_left, so the message names arrow_left; arrow_right and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
