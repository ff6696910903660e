/*
 * Gives typed access to the expandable_tool layout: a ConstraintLayout root, also exposed as item,
 * plus an icon image, a text label and a plain view child. bind looks up the three children in the
 * order icon, text, view and builds the binding only when all are found. Otherwise it throws,
 * naming the first missing id. inflate inflates detached, optionally attaches by hand, then calls
 * bind.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ExpandableToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView text;

  @NonNull
  public final View view;

  private ExpandableToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout item, @NonNull TextView text, @NonNull View view) {
    this.rootView = rootView;
    this.icon = icon;
    this.item = item;
    this.text = text;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind expects; attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.expandable_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id so the failure path can report it.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a missing icon is reported before a root of the
      // wrong type throws ClassCastException.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ExpandableToolBinding((ConstraintLayout) rootView, icon, item, text, view);
    }
    // Resolves the id left by the failing step, for example R.id.text when the icon was found but
    // the label was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
