/*
 * Binds the view_titled_two_elements_row layout: a LinearLayout root holding a title TextView and
 * two title/value TextView pairs. inflate creates the tree and passes its root to bind, which
 * resolves the five children by id before calling the private constructor. The first child that
 * cannot be found stops binding with a NullPointerException naming its id.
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

public final class ViewTitledTwoElementsRowBinding implements ViewBinding {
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
  public final TextView title;

  private ViewTitledTwoElementsRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTitle, @NonNull TextView firstValue, @NonNull TextView secondTitle,
      @NonNull TextView secondValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitledTwoElementsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params. Use the three-argument overload when the
    // row's layout attributes must follow a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitledTwoElementsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach, so bind
    // always gets the row's own root.
    View root = inflater.inflate(R.layout.view_titled_two_elements_row, parent, false);
    // The parent must be non-null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitledTwoElementsRowBinding bind(@NonNull View rootView) {
    // Tracks the lookup now running. The exception below reads it, so each lookup must set it
    // before searching.
    int id;
    // A break from any check jumps past the return to the error path. The checks run in the order
    // first_title, first_value, second_title, second_value, title, and that order decides which
    // absent id gets reported.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the lookups, so the wrong root type gives
      // ClassCastException even when every child exists.
      return new ViewTitledTwoElementsRowBinding((LinearLayout) rootView, firstTitle, firstValue,
          secondTitle, secondValue, title);
    }
    // Resolves the saved id to its resource name for the message. An id without a name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
