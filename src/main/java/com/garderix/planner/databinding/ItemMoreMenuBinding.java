/*
 * Gives typed references to the item_more_menu layout: an icon, a title and an error text inside a
 * LinearLayout root that doubles as menuContainer. inflate creates the tree, attaches it to the
 * parent only when requested and calls bind, which casts the root and then resolves the three
 * children by id, failing on the first one not found.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ItemMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the root view, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuItemErrorText;

  @NonNull
  public final TextView menuTitle;

  private ItemMoreMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuContainer,
      @NonNull ImageView menuIcon, @NonNull TextView menuItemErrorText,
      @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.menuIcon = menuIcon;
    this.menuItemErrorText = menuItemErrorText;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the conditional addView below is the single add; attachToParent with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.item_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The cast is the first step, so a root that is not a LinearLayout throws ClassCastException
      // before any child id is checked.
      LinearLayout menuContainer = (LinearLayout) rootView;

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // The error text is required like the others: a layout without menu_item_error_text cannot
      // be bound.
      id = R.id.menu_item_error_text;
      TextView menuItemErrorText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemErrorText == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      return new ItemMoreMenuBinding((LinearLayout) rootView, menuContainer, menuIcon,
          menuItemErrorText, menuTitle);
    }
    // For example, if only the title is missing, the message ends with id/menu_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
