/*
 * Gives typed access to the views of the multi area dialog: a close button, a container, a
 * RecyclerView list and a title. inflate builds the layout and hands its root to bind. bind finds
 * each child by id and either returns a fully filled binding or throws, naming the first id it
 * could not find. Fields are final, set once by the private constructor.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class MultiAreaDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, once all four child lookups have returned non-null views.
   */
  private MultiAreaDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull LinearLayout dialog, @NonNull RecyclerView list, @NonNull RelativeLayout rlBack,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialog = dialog;
    this.list = list;
    this.rlBack = rlBack;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiAreaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiAreaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so params still come from parent. It is added by
    // hand only when attachToParent is true, and then parent has to be non-null.
    View root = inflater.inflate(R.layout.multi_area_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiAreaDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Order of checks is close_btn, dialog, list, title; the first null jumps to the error with id
    // still holding that view's id. For example, a layout lacking list reports list, even if title
    // is also missing.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog;
      LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No lookup here: the root plays the role of rlBack, so rootView and rlBack are one object,
      // and a non-RelativeLayout root fails with ClassCastException.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MultiAreaDialogBinding((RelativeLayout) rootView, closeBtn, dialog, list, rlBack,
          title);
    }
    // The resource name gives a readable id such as "…:id/dialog" in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
