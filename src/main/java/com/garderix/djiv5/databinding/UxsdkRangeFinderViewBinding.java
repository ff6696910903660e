/*
 * Binds the uxsdk_range_finder_view layout to typed fields for four crosshair line views and a
 * distance TextView. inflate builds the tree and hands the root to bind, which looks up all five
 * children by id. bind returns a binding only if each one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The binding holds references to the views and
 * does no drawing or measuring itself.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for uxsdk_range_finder_view: the four crosshair lines and the distance text.
 */
public final class UxsdkRangeFinderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The crosshair lines are typed as plain View, so the binding asks only that a view with each id
   * exists, not that it is of any subclass.
   */
  @NonNull
  public final View crosshairLineBottomLeft;

  @NonNull
  public final View crosshairLineBottomRight;

  @NonNull
  public final View crosshairLineTopLeft;

  @NonNull
  public final View crosshairLineTopRight;

  @NonNull
  public final TextView distanceText;

  private UxsdkRangeFinderViewBinding(@NonNull FrameLayout rootView, @NonNull View crosshairLineBottomLeft, @NonNull View crosshairLineBottomRight, @NonNull View crosshairLineTopLeft, @NonNull View crosshairLineTopRight, @NonNull TextView distanceText) {
    this.rootView = rootView;
    this.crosshairLineBottomLeft = crosshairLineBottomLeft;
    this.crosshairLineBottomRight = crosshairLineBottomRight;
    this.crosshairLineTopLeft = crosshairLineTopLeft;
    this.crosshairLineTopRight = crosshairLineTopRight;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkRangeFinderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkRangeFinderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters; the root is attached only by the addView below.
    View root = inflater.inflate(R.layout.uxsdk_range_finder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkRangeFinderViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bottom-left, bottom-right, top-left, top-right, then the distance text. Each null
    // result breaks out with id on that view, and no later lookup runs.
    missingId: {
      id = R.id.crosshair_line_bottom_left;
      View crosshairLineBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (crosshairLineBottomLeft == null) {
        break missingId;
      }

      id = R.id.crosshair_line_bottom_right;
      View crosshairLineBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (crosshairLineBottomRight == null) {
        break missingId;
      }

      id = R.id.crosshair_line_top_left;
      View crosshairLineTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (crosshairLineTopLeft == null) {
        break missingId;
      }

      id = R.id.crosshair_line_top_right;
      View crosshairLineTopRight = ViewBindings.findChildViewById(rootView, id);
      if (crosshairLineTopRight == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // Construction needs the root to be a FrameLayout; the cast throws ClassCastException
      // otherwise.
      return new UxsdkRangeFinderViewBinding((FrameLayout) rootView, crosshairLineBottomLeft, crosshairLineBottomRight, crosshairLineTopLeft, crosshairLineTopRight, distanceText);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
