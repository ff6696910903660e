/*
 * Inflates or wraps the sliding-action dialog layout and exposes its root plus eight child views
 * as final fields. Both inflate overloads end in bind, which looks each required child up by ID in
 * a fixed order and builds the binding only when every lookup succeeds. On the first failed
 * lookup, bind throws a NullPointerException that names the missing ID's resource name. Nothing is
 * cached or shared between calls, so each inflate or bind call returns a new binding over its own
 * views.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.SlideAndFillSeekBar;

public final class UxsdkDialogSlidingActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Not looked up by ID: it is the same object as rootView, cast to ConstraintLayout in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageViewDialogIcon;

  @NonNull
  public final SlideAndFillSeekBar slideSeekBar;

  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewDialogDescription;

  @NonNull
  public final TextView textViewDialogTitle;

  @NonNull
  public final View viewSeparator;

  /**
   * Only bind calls this, after every child view has been found, so no field is ever null.
   */
  private UxsdkDialogSlidingActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout container,
      @NonNull ImageView imageViewDialogIcon, @NonNull SlideAndFillSeekBar slideSeekBar,
      @NonNull TextView textViewAction, @NonNull TextView textViewCancel,
      @NonNull TextView textViewDialogDescription, @NonNull TextView textViewDialogTitle,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.container = container;
    this.imageViewDialogIcon = imageViewDialogIcon;
    this.slideSeekBar = slideSeekBar;
    this.textViewAction = textViewAction;
    this.textViewCancel = textViewCancel;
    this.textViewDialogDescription = textViewDialogDescription;
    this.textViewDialogTitle = textViewDialogTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkDialogSlidingActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached layout with no parent, so layout params from the XML root are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkDialogSlidingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout's own root; with attach
    // true the inflater would return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.uxsdk_dialog_sliding_action, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkDialogSlidingActionBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id holding that view's ID.
    int id;
    // Lookups run checkbox first and view_separator last, so if several children are missing, only
    // the first in this order is reported.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root itself serves as container; bind therefore requires rootView to be a
      // ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_view_dialog_icon;
      ImageView imageViewDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDialogIcon == null) {
        break missingId;
      }

      id = R.id.slide_seek_bar;
      // The found view must be a SlideAndFillSeekBar; the generic lookup result is assigned to
      // that type here.
      SlideAndFillSeekBar slideSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (slideSeekBar == null) {
        break missingId;
      }

      id = R.id.text_view_action;
      TextView textViewAction = ViewBindings.findChildViewById(rootView, id);
      if (textViewAction == null) {
        break missingId;
      }

      id = R.id.text_view_cancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_description;
      TextView textViewDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogDescription == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_title;
      TextView textViewDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded.
      return new UxsdkDialogSlidingActionBinding((ConstraintLayout) rootView, checkbox, container,
          imageViewDialogIcon, slideSeekBar, textViewAction, textViewCancel,
          textViewDialogDescription, textViewDialogTitle, viewSeparator);
    }
    // Turns the numeric ID left by the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
