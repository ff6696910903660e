/*
 * Binds the list item title widget layout, exposing five ConstraintLayout guidelines, a chevron
 * icon, a title icon and the title text as fields. inflate places the layout's views into the
 * supplied parent and then binds that parent, so getRoot returns the caller's container. bind
 * resolves eight ids in a fixed order and fails on the first missing one with a
 * NullPointerException that names its resource. A binding therefore exists only when every field
 * is non-null.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkListItemTitleWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Guidelines are bound like any other view, so a guideline missing from the layout fails bind
   * just as a missing icon would.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineColumn;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageViewChevron;

  @NonNull
  public final ImageView imageViewTitleIcon;

  @NonNull
  public final TextView textViewListItemTitle;

  private UxsdkListItemTitleWidgetBinding(@NonNull View rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineColumn,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull ImageView imageViewChevron,
      @NonNull ImageView imageViewTitleIcon, @NonNull TextView textViewListItemTitle) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineColumn = guidelineColumn;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.imageViewChevron = imageViewChevron;
    this.imageViewTitleIcon = imageViewTitleIcon;
    this.textViewListItemTitle = textViewListItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkListItemTitleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This is an explicit null check, because the annotation alone does not stop a null at
    // runtime, and parent becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this call attaches the inflated views to parent and returns parent.
    // The return value is dropped and parent is passed to bind as the root.
    inflater.inflate(R.layout.uxsdk_list_item_title_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkListItemTitleWidgetBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // Lookups run top to bottom, and the first null breaks out with id still set to that view's
    // id. For example, if all five guidelines exist but the chevron is absent, the exception names
    // R.id.image_view_chevron and the last two ids are never checked.
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_column;
      Guideline guidelineColumn = ViewBindings.findChildViewById(rootView, id);
      if (guidelineColumn == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.image_view_chevron;
      ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevron == null) {
        break missingId;
      }

      id = R.id.image_view_title_icon;
      ImageView imageViewTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitleIcon == null) {
        break missingId;
      }

      id = R.id.text_view_list_item_title;
      TextView textViewListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewListItemTitle == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed, and rootView stays a plain View with
      // no cast.
      return new UxsdkListItemTitleWidgetBinding(rootView, guidelineBottom, guidelineColumn,
          guidelineLeft, guidelineRight, guidelineTop, imageViewChevron, imageViewTitleIcon,
          textViewListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
