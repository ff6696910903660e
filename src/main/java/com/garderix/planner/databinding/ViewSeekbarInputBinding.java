/*
 * Binds the view_seekbar_input layout to typed fields: a LinearLayout holding title, label and
 * units text, an editable res field and an AppCompat seek bar. inflate always goes through bind.
 * bind checks the five children in the order label, res, seekbar, title, units and throws on the
 * first one that is absent. The holder attaches no listeners, so nothing here keeps the seek bar
 * and the text field in step.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewSeekbarInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText res;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView units;

  private ViewSeekbarInputBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull EditText res, @NonNull AppCompatSeekBar seekbar, @NonNull TextView title,
      @NonNull TextView units) {
    this.rootView = rootView;
    this.label = label;
    this.res = res;
    this.seekbar = seekbar;
    this.title = title;
    this.units = units;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeekbarInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeekbarInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to compute layout params at this step. The view is attached
    // afterwards, and only if requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_seekbar_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeekbarInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.res;
      EditText res = ViewBindings.findChildViewById(rootView, id);
      if (res == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The layout must supply AppCompatSeekBar or a subclass at this ID. The lookup's generic
      // return is cast at this assignment, so any other class throws ClassCastException.
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.units;
      TextView units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      return new ViewSeekbarInputBinding((LinearLayout) rootView, label, res, seekbar, title,
          units);
    }
    // The name comes from the last lookup attempted. That is always the one that failed, because
    // every earlier lookup had to succeed to get past its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
