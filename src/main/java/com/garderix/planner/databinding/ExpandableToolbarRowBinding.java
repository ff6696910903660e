/*
 * Gives typed access to the expandable_toolbar_row layout: a LinearLayout root, also exposed as
 * item, holding a main ExpandableTool and a LinearLayout named openable_list. bind casts the root,
 * then looks up main_tool and openable_list in that order. It builds the binding only when both
 * exist and otherwise throws, naming the first missing id. inflate inflates detached and attaches
 * by hand before binding.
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
import com.garderix.planner.customui.toolbar.ExpandableTool;

public final class ExpandableToolbarRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  /**
   * Found by id as a custom view type, so the layout must declare main_tool with that class or a
   * subclass, or the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final ExpandableTool mainTool;

  @NonNull
  public final LinearLayout openableList;

  private ExpandableToolbarRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
      @NonNull ExpandableTool mainTool, @NonNull LinearLayout openableList) {
    this.rootView = rootView;
    this.item = item;
    this.mainTool = mainTool;
    this.openableList = openableList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableToolbarRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableToolbarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row root itself for bind; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.expandable_toolbar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableToolbarRowBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException even
    // if both children exist.
    LinearLayout item = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.main_tool;
      ExpandableTool mainTool = ViewBindings.findChildViewById(rootView, id);
      if (mainTool == null) {
        break missingId;
      }

      // Reached only once main_tool is found; a missing openable_list leaves its id in id for the
      // message.
      id = R.id.openable_list;
      LinearLayout openableList = ViewBindings.findChildViewById(rootView, id);
      if (openableList == null) {
        break missingId;
      }

      return new ExpandableToolbarRowBinding((LinearLayout) rootView, item, mainTool, openableList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
