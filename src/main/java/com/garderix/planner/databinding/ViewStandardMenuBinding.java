/*
 * Binds view_standard_menu, a root LinearLayout that holds a container LinearLayout and a
 * StandardMenuTitleView, to typed fields. inflate builds the tree and passes it to bind, which
 * fetches both children by id and throws a NullPointerException naming the first one missing.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.StandardMenuTitleView;

public final class ViewStandardMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate child found by id, not the root itself, unlike the background fields in the other
   * menu bindings.
   */
  @NonNull
  public final LinearLayout viewStandardMenuContainer;

  @NonNull
  public final StandardMenuTitleView viewStandardTitleView;

  private ViewStandardMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewStandardMenuContainer,
      @NonNull StandardMenuTitleView viewStandardTitleView) {
    this.rootView = rootView;
    this.viewStandardMenuContainer = viewStandardMenuContainer;
    this.viewStandardTitleView = viewStandardTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStandardMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStandardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_standard_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStandardMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not cast until the constructor call, so a root that is not a LinearLayout
      // fails only after both children are found.
      id = R.id.view_standard_menu_container;
      LinearLayout viewStandardMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardMenuContainer == null) {
        break missingId;
      }

      id = R.id.view_standard_title_view;
      StandardMenuTitleView viewStandardTitleView = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardTitleView == null) {
        break missingId;
      }

      return new ViewStandardMenuBinding((LinearLayout) rootView, viewStandardMenuContainer,
          viewStandardTitleView);
    }
    // Only reachable by a break, so id is the child that was not found: the container if both are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
