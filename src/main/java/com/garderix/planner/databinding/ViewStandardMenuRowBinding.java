/*
 * Exposes the parts of the view_standard_menu_row layout: a divider, an error message, a leading
 * image, a row text and a proceed arrow. It also exposes the RelativeLayout root a second time
 * under its own field. bind looks up five children in order and takes the root directly for
 * viewStandardMenuRowBack, so that field and getRoot() always return the same object. A missing
 * child throws a NullPointerException with its resource name instead of yielding a partly filled
 * holder.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewStandardMenuRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class at this ID is accepted without a narrowing cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView proceedArrow;

  /**
   * The same object as rootView; bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout viewStandardMenuRowBack;

  @NonNull
  public final ImageView viewStandardMenuRowImage;

  @NonNull
  public final TextView viewStandardMenuRowText;

  private ViewStandardMenuRowBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView errorMessage, @NonNull ImageView proceedArrow,
      @NonNull RelativeLayout viewStandardMenuRowBack, @NonNull ImageView viewStandardMenuRowImage,
      @NonNull TextView viewStandardMenuRowText) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorMessage = errorMessage;
    this.proceedArrow = proceedArrow;
    this.viewStandardMenuRowBack = viewStandardMenuRowBack;
    this.viewStandardMenuRowImage = viewStandardMenuRowImage;
    this.viewStandardMenuRowText = viewStandardMenuRowText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStandardMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStandardMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this step. Attaching happens below, and only
    // if attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_standard_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStandardMenuRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.proceed_arrow;
      ImageView proceedArrow = ViewBindings.findChildViewById(rootView, id);
      if (proceedArrow == null) {
        break missingId;
      }

      // The root fills this field instead of a lookup, so no missing-ID check applies to it. The
      // cast runs before the image and text lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even if those children are missing.
      RelativeLayout viewStandardMenuRowBack = (RelativeLayout) rootView;

      id = R.id.view_standard_menu_row_image;
      ImageView viewStandardMenuRowImage = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardMenuRowImage == null) {
        break missingId;
      }

      id = R.id.view_standard_menu_row_text;
      TextView viewStandardMenuRowText = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardMenuRowText == null) {
        break missingId;
      }

      return new ViewStandardMenuRowBinding((RelativeLayout) rootView, divider, errorMessage,
          proceedArrow, viewStandardMenuRowBack, viewStandardMenuRowImage, viewStandardMenuRowText);
    }
    // id still holds the failing lookup's ID; the root-backed field never reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
