/*
 * Wraps the system_messages_view layout, a RelativeLayout holding a RecyclerView list and a
 * triangle view, as a ViewBinding with direct fields. The inflate overloads create the tree and
 * call bind. bind finds the list and then the triangle, and throws naming the first missing id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class SystemMessagesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView systemMessagesList;

  /**
   * triangle is typed as a plain View, so a view of any class carrying that id satisfies the
   * lookup.
   */
  @NonNull
  public final View triangle;

  private SystemMessagesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView systemMessagesList, @NonNull View triangle) {
    this.rootView = rootView;
    this.systemMessagesList = systemMessagesList;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the parent's layout params.
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.system_messages_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessagesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked first, so if both views are missing the message names
      // system_messages_list.
      id = R.id.system_messages_list;
      RecyclerView systemMessagesList = ViewBindings.findChildViewById(rootView, id);
      if (systemMessagesList == null) {
        break missingId;
      }

      id = R.id.triangle;
      View triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is of
      // another type.
      return new SystemMessagesViewBinding((RelativeLayout) rootView, systemMessagesList, triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
