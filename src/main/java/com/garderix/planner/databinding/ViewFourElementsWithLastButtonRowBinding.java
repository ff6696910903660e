/*
 * Wraps a row layout with three title and value TextView pairs followed by an OutlineButton, all
 * under a root LinearLayout. Both inflate overloads end in bind, and bind can also be called
 * directly on an already inflated row. bind resolves each child once, then stores it in a final
 * field. A missing child aborts construction with an exception naming its id.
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
import com.garderix.planner.customui.buttons.OutlineButton;

@SuppressWarnings("all")
public final class ViewFourElementsWithLastButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a row lacking both the button and some TextView reports the
   * button's id.
   */
  @NonNull
  public final OutlineButton button;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final TextView thirdValue;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; fields are
   * therefore never null.
   */
  private ViewFourElementsWithLastButtonRowBinding(@NonNull LinearLayout rootView,
      @NonNull OutlineButton button, @NonNull TextView firstTitle, @NonNull TextView firstValue,
      @NonNull TextView secondTitle, @NonNull TextView secondValue, @NonNull TextView thirdTitle,
      @NonNull TextView thirdValue) {
    this.rootView = rootView;
    this.button = button;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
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

  @NonNull
  public static ViewFourElementsWithLastButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFourElementsWithLastButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; attaching is done by the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_four_elements_with_last_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFourElementsWithLastButtonRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    // A null lookup breaks out with id set to the failing id, skipping the return; the throw after
    // the block uses that id.
    missingId: {
      id = R.id.button;
      OutlineButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout here, so a different root type fails with
      // ClassCastException.
      return new ViewFourElementsWithLastButtonRowBinding((LinearLayout) rootView, button,
          firstTitle, firstValue, secondTitle, secondValue, thirdTitle, thirdValue);
    }
    // Only the first missing id in lookup order is named, e.g. button before first_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
