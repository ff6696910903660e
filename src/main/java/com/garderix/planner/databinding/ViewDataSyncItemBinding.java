/*
 * Holds typed references to the four child views of the view_data_sync_item layout: a run-sync
 * icon, a progress bar and two text views under a ConstraintLayout root. Both inflate overloads
 * end in bind. bind looks up each required id in a fixed order and builds the binding only when
 * all four are found. The first missing id is turned into its resource name and thrown as a
 * NullPointerException.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewDataSyncItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRunSync;

  @NonNull
  public final ProgressBar pbSync;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private ViewDataSyncItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRunSync,
      @NonNull ProgressBar pbSync, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRunSync = ivRunSync;
    this.pbSync = pbSync;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDataSyncItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDataSyncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own root, not the parent, and
    // still lets the parent supply layout params. The view is then added by hand only when
    // requested.
    View root = inflater.inflate(R.layout.view_data_sync_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDataSyncItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump out with id still holding the id that was
    // being searched, which the code after the block reports.
    missingId: {
      id = R.id.iv_run_sync;
      ImageView ivRunSync = ViewBindings.findChildViewById(rootView, id);
      if (ivRunSync == null) {
        break missingId;
      }

      id = R.id.pb_sync;
      ProgressBar pbSync = ViewBindings.findChildViewById(rootView, id);
      if (pbSync == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; binding another view
      // type fails here with ClassCastException.
      return new ViewDataSyncItemBinding((ConstraintLayout) rootView, ivRunSync, pbSync, tvInfo,
          tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
