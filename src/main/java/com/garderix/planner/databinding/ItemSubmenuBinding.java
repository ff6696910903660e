/*
 * Binds the item_submenu layout, whose LinearLayout root is exposed both via getRoot() and as
 * menuContainer, together with an icon, a title and an error text. inflate builds the tree,
 * optionally adds it to the parent and calls bind; bind casts the root first, then finds the
 * children by id in order and throws naming the first missing one.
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

public final class ItemSubmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; not looked up separately.
   */
  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView submenuItemErrorText;

  private ItemSubmenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuContainer,
      @NonNull ImageView menuIcon, @NonNull TextView menuTitle,
      @NonNull TextView submenuItemErrorText) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.submenuItemErrorText = submenuItemErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the explicit addView below adds the view only once; requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Cast before any lookup: a root of another type throws ClassCastException even if every
      // child is present.
      LinearLayout menuContainer = (LinearLayout) rootView;

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // Checked last, so when the icon or title is also missing, that earlier id is the one
      // reported.
      id = R.id.submenu_item_error_text;
      TextView submenuItemErrorText = ViewBindings.findChildViewById(rootView, id);
      if (submenuItemErrorText == null) {
        break missingId;
      }

      return new ItemSubmenuBinding((LinearLayout) rootView, menuContainer, menuIcon, menuTitle,
          submenuItemErrorText);
    }
    // The message carries the resource name, e.g. ending in id/menu_icon when the icon lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
