/*
 * Gives typed access to the finish_pause_mission_dialog layout: a ConstraintLayout root holding a
 * buttons container, a checkbox, a close text and a title text. bind looks them up in the order
 * buttons, checkbox, close, title and returns a binding only when all four are found. Otherwise it
 * throws NullPointerException naming the first missing id. inflate inflates detached, attaches by
 * hand on request, then calls bind.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class FinishPauseMissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView title;

  private FinishPauseMissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttons, @NonNull CheckBox checkbox, @NonNull TextView close,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.checkbox = checkbox;
    this.close = close;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishPauseMissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishPauseMissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the dialog root itself, which bind casts; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.finish_pause_mission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishPauseMissionDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the missing child's id and
    // later children are skipped.
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last here, so a wrong root type shows up only after all four children
      // are found.
      return new FinishPauseMissionDialogBinding((ConstraintLayout) rootView, buttons, checkbox,
          close, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
