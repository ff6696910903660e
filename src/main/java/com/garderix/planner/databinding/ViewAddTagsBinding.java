/*
 * Binds the view_add_tags layout, whose FrameLayout root wraps one FlexboxLayout exposed as
 * addTagsViewFlexBox. inflate creates the root and hands it to bind. bind throws, naming
 * add_tags_view_flex_box, if that view is not found below the root.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ViewAddTagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout addTagsViewFlexBox;

  private ViewAddTagsBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout addTagsViewFlexBox) {
    this.rootView = rootView;
    this.addTagsViewFlexBox = addTagsViewFlexBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_add_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddTagsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports this id.
      id = R.id.add_tags_view_flex_box;
      FlexboxLayout addTagsViewFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (addTagsViewFlexBox == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; any other type raises ClassCastException here.
      return new ViewAddTagsBinding((FrameLayout) rootView, addTagsViewFlexBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
