/*
 * Binds the view_command_execution layout, a RelativeLayout root holding two TextViews, a
 * ProgressBar and an ImageView, each exposed as a final field. Both inflate overloads lead to
 * bind, which finds command_name, command_progress, iv_command_state and tv_progress_percent in
 * that order. The first absent id ends the search with an exception naming it, so a returned
 * binding always has all four views.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewCommandExecutionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commandName;

  @NonNull
  public final ProgressBar commandProgress;

  @NonNull
  public final ImageView ivCommandState;

  @NonNull
  public final TextView tvProgressPercent;

  /**
   * Only bind calls this, after all four lookups have returned views, so no argument is null.
   */
  private ViewCommandExecutionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commandName, @NonNull ProgressBar commandProgress,
      @NonNull ImageView ivCommandState, @NonNull TextView tvProgressPercent) {
    this.rootView = rootView;
    this.commandName = commandName;
    this.commandProgress = commandProgress;
    this.ivCommandState = ivCommandState;
    this.tvProgressPercent = tvProgressPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommandExecutionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommandExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than parent. A
    // true attachToParent then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_command_execution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommandExecutionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.command_name;
      TextView commandName = ViewBindings.findChildViewById(rootView, id);
      if (commandName == null) {
        break missingId;
      }

      id = R.id.command_progress;
      ProgressBar commandProgress = ViewBindings.findChildViewById(rootView, id);
      if (commandProgress == null) {
        break missingId;
      }

      id = R.id.iv_command_state;
      ImageView ivCommandState = ViewBindings.findChildViewById(rootView, id);
      if (ivCommandState == null) {
        break missingId;
      }

      // Checked last: with the first three views present and tv_progress_percent absent, the
      // message names tv_progress_percent.
      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ViewCommandExecutionBinding((RelativeLayout) rootView, commandName,
          commandProgress, ivCommandState, tvProgressPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
