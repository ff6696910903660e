/*
 * Wraps the view_standard_title header: a NavigationBackButton, a main and a secondary title text,
 * a text button, an end icon, and the RelativeLayout root exposed again as
 * viewStandardMenuTitleBack. inflate builds the layout and hands the root to bind. bind checks
 * five children in order and reuses the root for the background field. Construction fails with a
 * NullPointerException naming the first missing ID. It fails with a ClassCastException if a view's
 * class does not match its field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.NavigationBackButton;

public final class ViewStandardTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView endIcon;

  /**
   * The layout must place NavigationBackButton, or a subclass, at R.id.layoutNavigationBack, or
   * the lookup's assignment in bind throws.
   */
  @NonNull
  public final NavigationBackButton layoutNavigationBack;

  @NonNull
  public final TextView textBtn;

  /**
   * Refers to the same object as rootView, so changes made through either field apply to the one
   * view.
   */
  @NonNull
  public final RelativeLayout viewStandardMenuTitleBack;

  @NonNull
  public final TextView viewStandardMenuTitleSecondaryText;

  @NonNull
  public final TextView viewStandardMenuTitleText;

  private ViewStandardTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView endIcon,
      @NonNull NavigationBackButton layoutNavigationBack, @NonNull TextView textBtn,
      @NonNull RelativeLayout viewStandardMenuTitleBack,
      @NonNull TextView viewStandardMenuTitleSecondaryText,
      @NonNull TextView viewStandardMenuTitleText) {
    this.rootView = rootView;
    this.endIcon = endIcon;
    this.layoutNavigationBack = layoutNavigationBack;
    this.textBtn = textBtn;
    this.viewStandardMenuTitleBack = viewStandardMenuTitleBack;
    this.viewStandardMenuTitleSecondaryText = viewStandardMenuTitleSecondaryText;
    this.viewStandardMenuTitleText = viewStandardMenuTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStandardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the header comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStandardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the header's own root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_standard_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStandardTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.layoutNavigationBack;
      NavigationBackButton layoutNavigationBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigationBack == null) {
        break missingId;
      }

      id = R.id.textBtn;
      TextView textBtn = ViewBindings.findChildViewById(rootView, id);
      if (textBtn == null) {
        break missingId;
      }

      // The root fills this field without a lookup, so it cannot fail on a missing ID. The cast
      // still requires a RelativeLayout root, and it runs before the last two lookups.
      RelativeLayout viewStandardMenuTitleBack = (RelativeLayout) rootView;

      id = R.id.view_standard_menu_title_secondary_text;
      TextView viewStandardMenuTitleSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardMenuTitleSecondaryText == null) {
        break missingId;
      }

      id = R.id.view_standard_menu_title_text;
      TextView viewStandardMenuTitleText = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardMenuTitleText == null) {
        break missingId;
      }

      return new ViewStandardTitleBinding((RelativeLayout) rootView, endIcon, layoutNavigationBack,
          textBtn, viewStandardMenuTitleBack, viewStandardMenuTitleSecondaryText,
          viewStandardMenuTitleText);
    }
    // The reported name is that of the last lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
