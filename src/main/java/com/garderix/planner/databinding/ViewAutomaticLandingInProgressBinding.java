/*
 * Binds the view_automatic_landing_in_progress layout: a LinearLayout root holding two TextViews
 * and a plain View, exposed as final fields. inflate creates the root, then bind finds
 * btn_cancel_landing, btn_dismiss and view_orange_top_bar in that order. bind throws, naming the
 * first absent one, so every field of a returned binding is non-null.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewAutomaticLandingInProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelLanding;

  @NonNull
  public final TextView btnDismiss;

  /**
   * Typed as plain View, so only View-level methods are available without a cast.
   */
  @NonNull
  public final View viewOrangeTopBar;

  private ViewAutomaticLandingInProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelLanding, @NonNull TextView btnDismiss,
      @NonNull View viewOrangeTopBar) {
    this.rootView = rootView;
    this.btnCancelLanding = btnCancelLanding;
    this.btnDismiss = btnDismiss;
    this.viewOrangeTopBar = viewOrangeTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutomaticLandingInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutomaticLandingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. The root is attached separately below, and that
    // step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_automatic_landing_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutomaticLandingInProgressBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel_landing;
      TextView btnCancelLanding = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLanding == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      // Checked last, so this id is reported only when both text views were found.
      id = R.id.view_orange_top_bar;
      View viewOrangeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (viewOrangeTopBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewAutomaticLandingInProgressBinding((LinearLayout) rootView, btnCancelLanding,
          btnDismiss, viewOrangeTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
