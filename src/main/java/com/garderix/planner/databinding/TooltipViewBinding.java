/*
 * Wraps the tooltip_view layout: a RelativeLayout root with a message TextView and a triangle view
 * below it. inflate creates the layout and passes it to bind, which looks up each required child
 * by id. A missing child makes bind throw a NullPointerException that names the absent id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class TooltipViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout tooltip;

  @NonNull
  public final View triangle;

  private TooltipViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView message,
      @NonNull RelativeLayout tooltip, @NonNull View triangle) {
    this.rootView = rootView;
    this.message = message;
    this.tooltip = tooltip;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so bind receives the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.tooltip_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so a break leaves id naming the view
    // that was missing.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The tooltip field is the root itself, not a child lookup. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout tooltip = (RelativeLayout) rootView;

      id = R.id.triangle;
      View triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      return new TooltipViewBinding((RelativeLayout) rootView, message, tooltip, triangle);
    }
    // For example, if triangle is absent, id still holds R.id.triangle, and its resource name ends
    // up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
