/*
 * Binds the view_choice_input layout, a ConstraintLayout root holding three TextViews and an
 * ImageView. inflate creates the root and passes it to bind, which resolves four ids below the
 * root and throws, naming the first absent one. Unlike the other fields, back is not looked up: it
 * is the root itself, so back and getRoot() return the same object.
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

public final class ViewChoiceInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView, so any change made through back applies to the
   * whole layout root.
   */
  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView proceedArrow;

  @NonNull
  public final TextView title;

  private ViewChoiceInputBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout back,
      @NonNull TextView description, @NonNull TextView label, @NonNull ImageView proceedArrow,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.description = description;
    this.label = label;
    this.proceedArrow = proceedArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChoiceInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChoiceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params; attaching is a separate step that needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_choice_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChoiceInputBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      // The root is reused as back without a lookup, so no id check applies to it. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any lookup runs.
      ConstraintLayout back = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // If description and label are found but proceed_arrow is not, id stays R.id.proceed_arrow
      // and the message names it.
      id = R.id.proceed_arrow;
      ImageView proceedArrow = ViewBindings.findChildViewById(rootView, id);
      if (proceedArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewChoiceInputBinding((ConstraintLayout) rootView, back, description, label,
          proceedArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
