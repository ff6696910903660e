/*
 * Holds direct references to the views of the color_picker_view layout so callers need no repeated
 * lookups. Either inflate variant builds the layout and passes its root to bind. bind finds twelve
 * plain Views and twelve ImageViews among the root's descendants by resource id, in a fixed order,
 * and stops at the first one that is absent. A complete set goes through the private constructor
 * into public final fields that never change afterwards; a gap raises a NullPointerException
 * naming the missing id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ColorPickerViewBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * dscCi0 to dscCi11 are typed as plain View, so code that needs a subclass method must cast.
   * They are declared in the string order of their names, which puts 10 and 11 right after 1.
   */
  @NonNull
  public final View dscCi0;

  @NonNull
  public final View dscCi1;

  @NonNull
  public final View dscCi10;

  @NonNull
  public final View dscCi11;

  @NonNull
  public final View dscCi2;

  @NonNull
  public final View dscCi3;

  @NonNull
  public final View dscCi4;

  @NonNull
  public final View dscCi5;

  @NonNull
  public final View dscCi6;

  @NonNull
  public final View dscCi7;

  @NonNull
  public final View dscCi8;

  @NonNull
  public final View dscCi9;

  /**
   * dscIvSc0 to dscIvSc11 follow the same string ordering, and each is cast to ImageView when bind
   * assigns it.
   */
  @NonNull
  public final ImageView dscIvSc0;

  @NonNull
  public final ImageView dscIvSc1;

  @NonNull
  public final ImageView dscIvSc10;

  @NonNull
  public final ImageView dscIvSc11;

  @NonNull
  public final ImageView dscIvSc2;

  @NonNull
  public final ImageView dscIvSc3;

  @NonNull
  public final ImageView dscIvSc4;

  @NonNull
  public final ImageView dscIvSc5;

  @NonNull
  public final ImageView dscIvSc6;

  @NonNull
  public final ImageView dscIvSc7;

  @NonNull
  public final ImageView dscIvSc8;

  @NonNull
  public final ImageView dscIvSc9;

  /**
   * Reached only from bind, after every lookup has succeeded. The arguments are positional and
   * twelve share the type View, so swapping two in the call would still compile but wire the wrong
   * views.
   */
  private ColorPickerViewBinding(@NonNull FlexboxLayout rootView, @NonNull View dscCi0,
      @NonNull View dscCi1, @NonNull View dscCi10, @NonNull View dscCi11, @NonNull View dscCi2,
      @NonNull View dscCi3, @NonNull View dscCi4, @NonNull View dscCi5, @NonNull View dscCi6,
      @NonNull View dscCi7, @NonNull View dscCi8, @NonNull View dscCi9, @NonNull ImageView dscIvSc0,
      @NonNull ImageView dscIvSc1, @NonNull ImageView dscIvSc10, @NonNull ImageView dscIvSc11,
      @NonNull ImageView dscIvSc2, @NonNull ImageView dscIvSc3, @NonNull ImageView dscIvSc4,
      @NonNull ImageView dscIvSc5, @NonNull ImageView dscIvSc6, @NonNull ImageView dscIvSc7,
      @NonNull ImageView dscIvSc8, @NonNull ImageView dscIvSc9) {
    this.rootView = rootView;
    this.dscCi0 = dscCi0;
    this.dscCi1 = dscCi1;
    this.dscCi10 = dscCi10;
    this.dscCi11 = dscCi11;
    this.dscCi2 = dscCi2;
    this.dscCi3 = dscCi3;
    this.dscCi4 = dscCi4;
    this.dscCi5 = dscCi5;
    this.dscCi6 = dscCi6;
    this.dscCi7 = dscCi7;
    this.dscCi8 = dscCi8;
    this.dscCi9 = dscCi9;
    this.dscIvSc0 = dscIvSc0;
    this.dscIvSc1 = dscIvSc1;
    this.dscIvSc10 = dscIvSc10;
    this.dscIvSc11 = dscIvSc11;
    this.dscIvSc2 = dscIvSc2;
    this.dscIvSc3 = dscIvSc3;
    this.dscIvSc4 = dscIvSc4;
    this.dscIvSc5 = dscIvSc5;
    this.dscIvSc6 = dscIvSc6;
    this.dscIvSc7 = dscIvSc7;
    this.dscIvSc8 = dscIvSc8;
    this.dscIvSc9 = dscIvSc9;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so the root's layout_ attributes are not turned into layout
   * parameters and the view stays unattached.
   */
  @NonNull
  public static ColorPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.color_picker_view, parent, false);
    // Attaching needs a non-null parent: passing true with a null parent reaches addView on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can read which id was being
    // sought. Every break happens after at least one assignment, which satisfies definite
    // assignment.
    int id;
    missingId: {
      // Each step stores the id first and then searches the root's descendants. A null result
      // breaks out at once, so later views are never searched.
      id = R.id.dsc_ci0;
      View dscCi0 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi0 == null) {
        break missingId;
      }

      id = R.id.dsc_ci1;
      View dscCi1 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi1 == null) {
        break missingId;
      }

      // Lookup order follows the name strings, not the numbers. If both dsc_ci2 and dsc_ci10 are
      // absent, this third check fails first and the exception names dsc_ci10.
      id = R.id.dsc_ci10;
      View dscCi10 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi10 == null) {
        break missingId;
      }

      id = R.id.dsc_ci11;
      View dscCi11 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi11 == null) {
        break missingId;
      }

      id = R.id.dsc_ci2;
      View dscCi2 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi2 == null) {
        break missingId;
      }

      id = R.id.dsc_ci3;
      View dscCi3 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi3 == null) {
        break missingId;
      }

      id = R.id.dsc_ci4;
      View dscCi4 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi4 == null) {
        break missingId;
      }

      id = R.id.dsc_ci5;
      View dscCi5 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi5 == null) {
        break missingId;
      }

      id = R.id.dsc_ci6;
      View dscCi6 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi6 == null) {
        break missingId;
      }

      id = R.id.dsc_ci7;
      View dscCi7 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi7 == null) {
        break missingId;
      }

      id = R.id.dsc_ci8;
      View dscCi8 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi8 == null) {
        break missingId;
      }

      id = R.id.dsc_ci9;
      View dscCi9 = ViewBindings.findChildViewById(rootView, id);
      if (dscCi9 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc0;
      // The lookup result is cast to ImageView on assignment, so a view with this id but another
      // class throws ClassCastException here rather than the missing-id error.
      ImageView dscIvSc0 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc0 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc1;
      ImageView dscIvSc1 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc1 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc10;
      ImageView dscIvSc10 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc10 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc11;
      ImageView dscIvSc11 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc11 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc2;
      ImageView dscIvSc2 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc2 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc3;
      ImageView dscIvSc3 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc3 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc4;
      ImageView dscIvSc4 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc4 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc5;
      ImageView dscIvSc5 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc5 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc6;
      ImageView dscIvSc6 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc6 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc7;
      ImageView dscIvSc7 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc7 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc8;
      ImageView dscIvSc8 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc8 == null) {
        break missingId;
      }

      id = R.id.dsc_iv_sc9;
      ImageView dscIvSc9 = ViewBindings.findChildViewById(rootView, id);
      if (dscIvSc9 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups found a view. The cast throws ClassCastException
      // if the view passed to bind is not a FlexboxLayout.
      return new ColorPickerViewBinding((FlexboxLayout) rootView, dscCi0, dscCi1, dscCi10, dscCi11,
          dscCi2, dscCi3, dscCi4, dscCi5, dscCi6, dscCi7, dscCi8, dscCi9, dscIvSc0, dscIvSc1,
          dscIvSc10, dscIvSc11, dscIvSc2, dscIvSc3, dscIvSc4, dscIvSc5, dscIvSc6, dscIvSc7,
          dscIvSc8, dscIvSc9);
    }
    // id still holds the lookup that failed, and getResourceName turns it into package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at binding time, not at the first use of
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
