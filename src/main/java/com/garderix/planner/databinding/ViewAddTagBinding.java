/*
 * Binds the view_add_tag layout: a FrameLayout root containing a RelativeLayout, a
 * ConstraintLayout, an ImageView and a TextView. inflate creates the root and passes it to bind,
 * which resolves the four ids in a fixed order. Any absent id stops the sequence and throws an
 * exception naming it, so a returned binding has all four fields set.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewAddTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlRemove;

  @NonNull
  public final ConstraintLayout tagBack;

  @NonNull
  public final ImageView tagCheck;

  @NonNull
  public final TextView tagText;

  /**
   * Reached only from bind once every lookup has returned a view, so every stored field is
   * non-null.
   */
  private ViewAddTagBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout rlRemove,
      @NonNull ConstraintLayout tagBack, @NonNull ImageView tagCheck, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.rlRemove = rlRemove;
    this.tagBack = tagBack;
    this.tagCheck = tagCheck;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. A true attachToParent
    // then attaches it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddTagBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      // rl_remove is checked first, so if both it and tag_text are absent, only rl_remove is
      // reported.
      id = R.id.rl_remove;
      RelativeLayout rlRemove = ViewBindings.findChildViewById(rootView, id);
      if (rlRemove == null) {
        break missingId;
      }

      id = R.id.tag_back;
      ConstraintLayout tagBack = ViewBindings.findChildViewById(rootView, id);
      if (tagBack == null) {
        break missingId;
      }

      id = R.id.tag_check;
      ImageView tagCheck = ViewBindings.findChildViewById(rootView, id);
      if (tagCheck == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewAddTagBinding((FrameLayout) rootView, rlRemove, tagBack, tagCheck, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
