/*
 * Wraps the four-column row layout and exposes its root LinearLayout and eight TextViews, a title
 * and a value for each of four positions. Both inflate overloads end in bind, and callers holding
 * an already inflated row can call bind directly. bind looks up every child once, so later access
 * is a plain field read. If any required child id is absent, construction fails with an exception
 * that names that id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

@SuppressWarnings("all")
public final class ViewFourElementsRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to LinearLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final TextView thirdValue;

  private ViewFourElementsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTitle,
      @NonNull TextView firstValue, @NonNull TextView fourthTitle, @NonNull TextView fourthValue,
      @NonNull TextView secondTitle, @NonNull TextView secondValue, @NonNull TextView thirdTitle,
      @NonNull TextView thirdValue) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.fourthTitle = fourthTitle;
    this.fourthValue = fourthValue;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.thirdTitle = thirdTitle;
    this.thirdValue = thirdValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row gets no parent-derived layout params and is not attached anywhere.
   */
  @NonNull
  public static ViewFourElementsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFourElementsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from parent
    // without adding the view, and the add happens below. With attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.view_four_elements_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFourElementsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the return is skipped and the throw below runs. ViewBindings.findChildViewById
    // searches the children of rootView, not rootView itself.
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

      id = R.id.fourth_title;
      TextView fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }

      id = R.id.fourth_value;
      TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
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

      id = R.id.third_title;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = R.id.third_value;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ViewFourElementsRowBinding((LinearLayout) rootView, firstTitle, firstValue,
          fourthTitle, fourthValue, secondTitle, secondValue, thirdTitle, thirdValue);
    }
    // Converts the numeric id to its resource name for the message. When several views are
    // missing, only the first in lookup order is reported: if second_title and third_value are
    // both absent, the message names second_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
