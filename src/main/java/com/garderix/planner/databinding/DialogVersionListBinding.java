/*
 * Wraps the dialog_version_list layout in typed fields: a CardView, a close ImageView, a
 * RecyclerView, a title, and a skip-version TextView, all under a RelativeLayout root. inflate
 * creates the root detached and passes it to bind. bind resolves each child by id and builds the
 * binding only when all five are found. The binding only holds references; nothing here sets an
 * adapter or layout manager on recyclerView, and no click handler is attached to closeBtn or
 * tvSkipVersion.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class DialogVersionListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; rlBack points to this same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSkipVersion;

  private DialogVersionListBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView closeBtn, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlBack, @NonNull TextView title, @NonNull TextView tvSkipVersion) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeBtn = closeBtn;
    this.recyclerView = recyclerView;
    this.rlBack = rlBack;
    this.title = title;
    this.tvSkipVersion = tvSkipVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the explicit addView below does, and it needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_version_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The five child lookups stop at the first null and keep its id; a layout missing both
    // close_btn and title reports close_btn, because it is checked first.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Filled from the root rather than searched for, so it cannot be the missing view; the cast
      // throws if the root is not a RelativeLayout.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_skip_version;
      TextView tvSkipVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipVersion == null) {
        break missingId;
      }

      return new DialogVersionListBinding((RelativeLayout) rootView, cardView, closeBtn,
          recyclerView, rlBack, title, tvSkipVersion);
    }
    // Converts the id left by the failing break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
