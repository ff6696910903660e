/*
 * Binds the view_tags layout, a FrameLayout root holding a single FlexboxLayout, and exposes that
 * flexbox to callers. Both inflate overloads inflate the layout detached and hand it to bind,
 * which is also the entry point for an already inflated view; bind throws if the flexbox id is
 * absent.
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

public final class ViewTagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout tagsViewFlexBox;

  private ViewTagsBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout tagsViewFlexBox) {
    this.rootView = rootView;
    this.tagsViewFlexBox = tagsViewFlexBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the inflater's layout
    // params while letting the caller choose attachment; attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.view_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tags_view_flex_box;
      FlexboxLayout tagsViewFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (tagsViewFlexBox == null) {
        break missingId;
      }

      // The root is cast only after the child lookup succeeds, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new ViewTagsBinding((FrameLayout) rootView, tagsViewFlexBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
