/*
 * Binds view_one_element_row: a RelativeLayout root with seven required children, among them a
 * NotAnimatedRecyclerView and two TextViews, title and value. Control runs from inflate to bind to
 * the private constructor. bind resolves each child by id in field order and stops at the first
 * absent one, throwing with its resource name. A returned holder therefore always has all seven
 * fields set.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;

public final class ViewOneElementRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final FrameLayout end;

  @NonNull
  public final RelativeLayout info;

  @NonNull
  public final LinearLayout param;

  @NonNull
  public final NotAnimatedRecyclerView rvItems;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Private: only bind constructs this class, after confirming all seven children exist.
   */
  private ViewOneElementRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backContainer, @NonNull FrameLayout end, @NonNull RelativeLayout info,
      @NonNull LinearLayout param, @NonNull NotAnimatedRecyclerView rvItems,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.end = end;
    this.info = info;
    this.param = param;
    this.rvItems = rvItems;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOneElementRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOneElementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params at inflation. addView is called below
    // only when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_one_element_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOneElementRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run as back_container, end, info, param, rv_items, title, value. If both title
    // and value are missing, only title is reported, because the block exits at the first miss.
    missingId: {
      id = R.id.back_container;
      LinearLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.end;
      FrameLayout end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.info;
      RelativeLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.param;
      LinearLayout param = ViewBindings.findChildViewById(rootView, id);
      if (param == null) {
        break missingId;
      }

      id = R.id.rv_items;
      // findChildViewById is generic, so this assignment casts at the call site. A view with this
      // id but another class throws ClassCastException instead of breaking out.
      NotAnimatedRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; it runs only after every lookup has succeeded.
      return new ViewOneElementRowBinding((RelativeLayout) rootView, backContainer, end, info,
          param, rvItems, title, value);
    }
    // id is whatever was last assigned before the break, so the message names exactly one missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
