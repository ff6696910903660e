/*
 * Maps the item_message_menu layout to typed fields: a menu icon and a title inside a LinearLayout
 * root that is also exposed as messageContainer. inflate optionally attaches the tree to the
 * parent and calls bind, which resolves the two children by id in turn and throws on the first one
 * missing.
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

public final class ItemMessageMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  /**
   * Always the same view as rootView; bind assigns both from the one cast root.
   */
  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView messageTitle;

  private ItemMessageMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuIcon,
      @NonNull LinearLayout messageContainer, @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.messageContainer = messageContainer;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps a single add; a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_message_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // Taken from the root by cast, as findChildViewById looks only at descendants; the cast runs
      // after menu_icon is found.
      LinearLayout messageContainer = (LinearLayout) rootView;

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      return new ItemMessageMenuBinding((LinearLayout) rootView, menuIcon, messageContainer,
          messageTitle);
    }
    // id holds menu_icon or message_title, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
