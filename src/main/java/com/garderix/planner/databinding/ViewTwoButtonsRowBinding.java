/*
 * Binds the view_two_buttons_row layout: a LinearLayout root holding two OutlineButton views under
 * button1 and button2. inflate creates the tree and passes it to bind. bind finds both buttons
 * before building the holder, and throws a NullPointerException naming the missing id if either is
 * absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.OutlineButton;

public final class ViewTwoButtonsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutlineButton button1;

  @NonNull
  public final OutlineButton button2;

  private ViewTwoButtonsRowBinding(@NonNull LinearLayout rootView,
      @NonNull OutlineButton button1, @NonNull OutlineButton button2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoButtonsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoButtonsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that the return value of inflate is the row itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.view_two_buttons_row, parent, false);
    // A non-null parent is required when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoButtonsRowBinding bind(@NonNull View rootView) {
    int id;
    // button1 is checked first, so if both buttons are missing the exception names button1.
    missingId: {
      id = R.id.button1;
      // The lookup result is cast to OutlineButton on assignment, so a plain button under this id
      // throws ClassCastException instead of the missing-view error.
      OutlineButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      OutlineButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so the wrong root type is reported only
      // once the buttons are found.
      return new ViewTwoButtonsRowBinding((LinearLayout) rootView, button1, button2);
    }
    // Resolves the failing id to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
