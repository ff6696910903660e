/*
 * Binds the dialog_set_color layout to typed fields. inflate builds the view tree from that
 * resource, then bind finds each required child by ID and passes all of them to the private
 * constructor in one step. The layout's root must be a RelativeLayout, and it is exposed both
 * through getRoot and as dscRlBack. The remaining fields are twelve View fields dscCi0 to dscCi11,
 * twelve ImageView fields dscIvSc0 to dscIvSc11, and the dscCancel and dscSet views. If any
 * required child is absent, bind throws instead of returning a partly filled binding.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

/**
 * Every field is final and set once by the constructor, so a binding reflects the view tree as it
 * was when bind ran; views added or swapped in later are not picked up.
 */
public final class DialogSetColorBinding implements ViewBinding {
  /**
   * Same object as dscRlBack; it is private, so callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dscCancel;

  /**
   * First of the dscCi0 to dscCi11 views; all twelve are plain View references, so any view type
   * in the layout is accepted at these IDs.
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
   * First of the dscIvSc0 to dscIvSc11 fields; unlike the dscCi views, these must be ImageView
   * instances in the layout, or bind fails with a ClassCastException.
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
   * Not a child lookup: bind fills this with the root view itself, so it is the same view that
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout dscRlBack;

  @NonNull
  public final View dscSet;

  /**
   * Private, so bind is the only way to build a binding, and bind passes in only non-null views it
   * found in the layout.
   */
  private DialogSetColorBinding(@NonNull RelativeLayout rootView, @NonNull View dscCancel,
      @NonNull View dscCi0, @NonNull View dscCi1, @NonNull View dscCi10, @NonNull View dscCi11,
      @NonNull View dscCi2, @NonNull View dscCi3, @NonNull View dscCi4, @NonNull View dscCi5,
      @NonNull View dscCi6, @NonNull View dscCi7, @NonNull View dscCi8, @NonNull View dscCi9,
      @NonNull ImageView dscIvSc0, @NonNull ImageView dscIvSc1, @NonNull ImageView dscIvSc10,
      @NonNull ImageView dscIvSc11, @NonNull ImageView dscIvSc2, @NonNull ImageView dscIvSc3,
      @NonNull ImageView dscIvSc4, @NonNull ImageView dscIvSc5, @NonNull ImageView dscIvSc6,
      @NonNull ImageView dscIvSc7, @NonNull ImageView dscIvSc8, @NonNull ImageView dscIvSc9,
      @NonNull RelativeLayout dscRlBack, @NonNull View dscSet) {
    this.rootView = rootView;
    this.dscCancel = dscCancel;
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
    this.dscRlBack = dscRlBack;
    this.dscSet = dscSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static DialogSetColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind needs; a parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_set_color, parent, false);
    // Attachment is done by hand after inflation so that the same root view is both added to the
    // parent and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree matches the layout, including one inflated elsewhere; rootView
   * must be a RelativeLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static DialogSetColorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Leaving this block with break skips the return and falls through to the error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.dsc_cancel;
      View dscCancel = ViewBindings.findChildViewById(rootView, id);
      if (dscCancel == null) {
        break missingId;
      }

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

      // Lookups run in name order, so dsc_ci10 and dsc_ci11 are checked before dsc_ci2; if both
      // dsc_ci2 and dsc_ci10 were missing, the message would name dsc_ci10.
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

      // No lookup and no null check here, because the root is always present; only its type can
      // fail.
      RelativeLayout dscRlBack = (RelativeLayout) rootView;

      id = R.id.dsc_set;
      View dscSet = ViewBindings.findChildViewById(rootView, id);
      if (dscSet == null) {
        break missingId;
      }

      return new DialogSetColorBinding((RelativeLayout) rootView, dscCancel, dscCi0, dscCi1,
          dscCi10, dscCi11, dscCi2, dscCi3, dscCi4, dscCi5, dscCi6, dscCi7, dscCi8, dscCi9, dscIvSc0,
          dscIvSc1, dscIvSc10, dscIvSc11, dscIvSc2, dscIvSc3, dscIvSc4, dscIvSc5, dscIvSc6, dscIvSc7,
          dscIvSc8, dscIvSc9, dscRlBack, dscSet);
    }
    // Turns the failing integer ID into its full resource name, in the form package:type/name, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
