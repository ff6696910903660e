/*
 * Gives typed access to the views of the item_expandable_menu layout, a LinearLayout holding an
 * expand icon, a menu icon, a title and a submenu container. inflate creates the tree unattached,
 * optionally adds it to the parent, and calls bind, which resolves each child by id and throws
 * naming the first missing one. The root is also exposed as itemExpandableMenu.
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

public final class ItemExpandableMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandIcon;

  /**
   * Refers to the same LinearLayout as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout itemExpandableMenu;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final LinearLayout submenuContainer;

  private ItemExpandableMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView expandIcon,
      @NonNull LinearLayout itemExpandableMenu, @NonNull LinearLayout menuContainer,
      @NonNull ImageView menuIcon, @NonNull TextView menuTitle,
      @NonNull LinearLayout submenuContainer) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.itemExpandableMenu = itemExpandableMenu;
    this.menuContainer = menuContainer;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.submenuContainer = submenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the view is added to parent at most once, by the addView below; a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_expandable_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandableMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in field order and stop at the first null; id always names the last view tried.
    missingId: {
      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only the root's
      // descendants; a non-LinearLayout root throws ClassCastException once the expand icon has
      // been found.
      LinearLayout itemExpandableMenu = (LinearLayout) rootView;

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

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

      id = R.id.submenu_container;
      LinearLayout submenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (submenuContainer == null) {
        break missingId;
      }

      return new ItemExpandableMenuBinding((LinearLayout) rootView, expandIcon, itemExpandableMenu,
          menuContainer, menuIcon, menuTitle, submenuContainer);
    }
    // Reached only via break; the resource name of id makes the message readable, e.g. one ending
    // in id/submenu_container when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
