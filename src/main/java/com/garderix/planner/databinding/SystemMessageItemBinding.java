/*
 * Wraps the system_message_item layout, a CardView containing a level_color_view View and a
 * message TextView, as a ViewBinding. inflate builds the tree and passes its root to bind, which
 * requires both children. bind returns the root twice, as rootView and as item.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class SystemMessageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * item is the root CardView itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final CardView item;

  @NonNull
  public final View levelColorView;

  @NonNull
  public final TextView message;

  private SystemMessageItemBinding(@NonNull CardView rootView, @NonNull CardView item,
      @NonNull View levelColorView, @NonNull TextView message) {
    this.rootView = rootView;
    this.item = item;
    this.levelColorView = levelColorView;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. It is added with addView only when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.system_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is assigned, but every break follows an assignment, so the error
      // path always has a defined id.
      CardView item = (CardView) rootView;

      id = R.id.level_color_view;
      View levelColorView = ViewBindings.findChildViewById(rootView, id);
      if (levelColorView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A missing level_color_view is reported before message is looked up.
      return new SystemMessageItemBinding((CardView) rootView, item, levelColorView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
