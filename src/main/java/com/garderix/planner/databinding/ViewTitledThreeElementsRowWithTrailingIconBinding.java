/*
 * Binds the view_titled_three_elements_row_with_trailing_icon layout: a LinearLayout root with a
 * title, two title/value TextView pairs and an ImageView under third_title_icon. The inflate
 * overloads create the tree and route it through bind, which resolves the six children in order.
 * Where a child is missing, bind raises a NullPointerException carrying its resource name. The
 * object is therefore built only when every child is present.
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

public final class ViewTitledThreeElementsRowWithTrailingIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final ImageView thirdTitleIcon;

  @NonNull
  public final TextView title;

  private ViewTitledThreeElementsRowWithTrailingIconBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTitle, @NonNull TextView firstValue, @NonNull TextView secondTitle,
      @NonNull TextView secondValue, @NonNull ImageView thirdTitleIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.thirdTitleIcon = thirdTitleIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitledThreeElementsRowWithTrailingIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload never attaches and gives the root no parent-derived layout params; the caller
    // owns placement of getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitledThreeElementsRowWithTrailingIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by hand below, so the return
    // value is always the inflated root and never the parent.
    View root = inflater.inflate(R.layout.view_titled_three_elements_row_with_trailing_icon, parent, false);
    // A true flag with a null parent throws NullPointerException here, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitledThreeElementsRowWithTrailingIconBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after an early exit, it holds exactly the id that
    // returned null.
    int id;
    // Leaving this block by break skips the constructor and falls through to the throw. Finishing
    // it returns a binding with no null fields.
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

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.third_title_icon;
      // The result of findChildViewById is cast to the declared type on assignment, so a view
      // under third_title_icon that is not an ImageView throws ClassCastException instead of
      // taking the missing-id path.
      ImageView thirdTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitleIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs last, after the children are found. A non-LinearLayout root still gets
      // through every lookup before it fails here.
      return new ViewTitledThreeElementsRowWithTrailingIconBinding((LinearLayout) rootView,
          firstTitle, firstValue, secondTitle, secondValue, thirdTitleIcon, title);
    }
    // Turns the failing numeric id into its full resource name for the exception text, for example
    // package:id/title when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
