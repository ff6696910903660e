/*
 * Binds the view_actions_only_row layout, a RelativeLayout root holding a LinearLayout, a
 * FrameLayout and a NotAnimatedRecyclerView, each exposed as a final field. Both inflate overloads
 * lead into bind. bind resolves the three ids below the root in order and either returns a
 * complete binding or throws, naming the first absent id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;

public final class ViewActionsOnlyRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final FrameLayout end;

  @NonNull
  public final NotAnimatedRecyclerView rvItems;

  /**
   * Called only from bind after all lookups succeed, so none of the stored references is null.
   */
  private ViewActionsOnlyRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backContainer, @NonNull FrameLayout end,
      @NonNull NotAnimatedRecyclerView rvItems) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.end = end;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionsOnlyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionsOnlyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not parent, is returned and bound. If
    // attachToParent is true, the root is then added with addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_actions_only_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionsOnlyRowBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.back_container;
      LinearLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      // If back_container is found but end is not, the block exits with id still set to R.id.end
      // and the message names that view.
      id = R.id.end;
      FrameLayout end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.rv_items;
      NotAnimatedRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ViewActionsOnlyRowBinding((RelativeLayout) rootView, backContainer, end, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
