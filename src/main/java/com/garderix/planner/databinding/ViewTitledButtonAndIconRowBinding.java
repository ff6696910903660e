/*
 * Binds the view_titled_button_and_icon_row layout: a LinearLayout root holding an OutlineButton,
 * an icon ImageView and two TextViews. Both inflate overloads inflate the layout detached, add it
 * to the parent only when asked, then call bind, which also works on views inflated elsewhere.
 * bind checks the four children by id in a fixed order and throws naming the first one absent. It
 * casts the root only after all four are found.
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
import com.garderix.planner.customui.buttons.OutlineButton;

public final class ViewTitledButtonAndIconRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById's result is cast to OutlineButton on assignment, so a view with this id of
   * another type throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final OutlineButton button;

  @NonNull
  public final ImageView secondTitleIcon;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView title;

  private ViewTitledButtonAndIconRowBinding(@NonNull LinearLayout rootView,
      @NonNull OutlineButton button, @NonNull ImageView secondTitleIcon,
      @NonNull TextView secondValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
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
  public static ViewTitledButtonAndIconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitledButtonAndIconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_titled_button_and_icon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitledButtonAndIconRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in the order button, second_title_icon, second_value, title; if
      // second_value and title are both absent, the message names second_value.
      id = R.id.button;
      OutlineButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.second_title_icon;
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

      // Throws ClassCastException if the root is not a LinearLayout, even though all four children
      // exist.
      return new ViewTitledButtonAndIconRowBinding((LinearLayout) rootView, button, secondTitleIcon,
          secondValue, title);
    }
    // getResourceName gives the package-qualified resource name, so the message identifies the id
    // even across modules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
