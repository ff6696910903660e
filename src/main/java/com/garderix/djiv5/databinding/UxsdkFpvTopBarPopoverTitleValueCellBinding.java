/*
 * Wraps a popover cell layout whose LinearLayout root holds a title TextView and a value TextView.
 * The inflate overloads inflate that layout and hand its root to bind, which finds tv_title and
 * then tv_value, and throws naming the first one missing.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkFpvTopBarPopoverTitleValueCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private UxsdkFpvTopBarPopoverTitleValueCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkFpvTopBarPopoverTitleValueCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a cell with no parent, as for a view that is added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkFpvTopBarPopoverTitleValueCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so root is the cell itself; attaching, if asked, is done
    // by addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.uxsdk_fpv_top_bar_popover_title_value_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkFpvTopBarPopoverTitleValueCellBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id holding that view's ID.
    int id;
    // A missing tv_title is reported even if tv_value is also absent, since lookups stop at the
    // first failure.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after both
      // children were found.
      return new UxsdkFpvTopBarPopoverTitleValueCellBinding((LinearLayout) rootView, tvTitle,
          tvValue);
    }
    // id still holds the ID of the lookup that failed, and it is shown by name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
