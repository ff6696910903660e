/*
 * Holds typed references to the views of the button_gray_with_icon layout: a LinearLayout root, a
 * RelativeLayout found by the additional_button id and a TextView found by the button id. Both
 * inflate overloads inflate the layout and end in bind, and bind also accepts a view inflated
 * elsewhere. bind resolves each child by id and throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ButtonGrayWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout additionalButton;

  @NonNull
  public final TextView button;

  private ButtonGrayWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout additionalButton, @NonNull TextView button) {
    this.rootView = rootView;
    this.additionalButton = additionalButton;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGrayWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGrayWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot is
    // false, so the inflated root, not the parent, is returned and handed to bind. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.button_gray_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGrayWithIconBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the id just searched, so the
    // code after the block reports that exact view.
    missingId: {
      id = R.id.additional_button;
      RelativeLayout additionalButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalButton == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ButtonGrayWithIconBinding((LinearLayout) rootView, additionalButton, button);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
