/*
 * Binds the view_titled_two_elements_with_icon_row layout: a LinearLayout root with a title, a
 * first title/value TextView pair, and a second pair whose title is an ImageView under
 * second_title_icon. The inflate overloads create the tree and funnel it through bind. bind
 * resolves the five children in order and builds the holder only when none is missing; otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewTitledTwoElementsWithIconRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final ImageView secondTitleIcon;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView title;

  private ViewTitledTwoElementsWithIconRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTitle, @NonNull TextView firstValue,
      @NonNull ImageView secondTitleIcon, @NonNull TextView secondValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.secondTitleIcon = secondTitleIcon;
    this.secondValue = secondValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitledTwoElementsWithIconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps none of its layout attributes until the caller adds it
    // with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitledTwoElementsWithIconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The inflater is told not to attach so that
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_titled_two_elements_with_icon_row, parent, false);
    // Requires a non-null parent when true. A null parent here throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitledTwoElementsWithIconRowBinding bind(@NonNull View rootView) {
    // Last id attempted. After a break it identifies the child that could not be found.
    int id;
    // Every null check breaks to the shared error path below, so the constructor is reached only
    // with all five children resolved.
    missingId: {
      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.first_value;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.second_title_icon;
      // The assignment casts the found view to ImageView, so a different widget under
      // second_title_icon throws ClassCastException rather than the missing-view error.
      ImageView secondTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleIcon == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root happens only here, so an unexpected root type is detected after, not
      // before, the child lookups.
      return new ViewTitledTwoElementsWithIconRowBinding((LinearLayout) rootView, firstTitle,
          firstValue, secondTitleIcon, secondValue, title);
    }
    // Builds the message from the resource name of the failing id, for example
    // package:id/second_value when that lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
