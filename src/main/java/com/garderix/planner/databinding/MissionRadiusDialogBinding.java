/*
 * Gives typed access to the views of the mission radius dialog layout, so callers don't look them
 * up one by one. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind, or they call bind on a root they already have. bind resolves each required child
 * by id and throws a NullPointerException naming the first id it cannot find. All fields are final
 * and set once in the private constructor, so an instance holds every view or is never built.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhSeekBar;

public final class MissionRadiusDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView radiusLabel;

  @NonNull
  public final DhSeekBar radiusSeekbar;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can build an instance, and only after every lookup has succeeded.
   */
  private MissionRadiusDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView radiusLabel,
      @NonNull DhSeekBar radiusSeekbar, @NonNull RelativeLayout rlBack,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.radiusLabel = radiusLabel;
    this.radiusSeekbar = radiusSeekbar;
    this.rlBack = rlBack;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionRadiusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionRadiusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The view is added on the next line only when asked. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.mission_radius_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionRadiusDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // The labelled block ends either in the return with all views found or, through a break, at
    // the error below. Lookups run in order and stop at the first miss: if confirm is absent, the
    // message names confirm and radius_label, radius_seekbar and title are never checked.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.radius_label;
      TextView radiusLabel = ViewBindings.findChildViewById(rootView, id);
      if (radiusLabel == null) {
        break missingId;
      }

      id = R.id.radius_seekbar;
      DhSeekBar radiusSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (radiusSeekbar == null) {
        break missingId;
      }

      // rlBack is the root itself and is not looked up among the children, so getRoot() and rlBack
      // return the same object. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MissionRadiusDialogBinding((RelativeLayout) rootView, cancel, confirm,
          radiusLabel, radiusSeekbar, rlBack, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like "Missing required view with ID: …:id/cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
