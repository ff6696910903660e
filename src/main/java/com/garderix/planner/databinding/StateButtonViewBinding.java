/*
 * Wraps the state_button_view layout, a RelativeLayout holding an AccentButton, a GreenButton and
 * a WhiteButton, exposed as final fields. inflate builds the view tree and hands it to bind. bind
 * finds each button by id in that order, then either returns the binding or throws naming the
 * first id it could not find.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.AccentButton;
import com.garderix.planner.customui.buttons.GreenButton;
import com.garderix.planner.customui.buttons.WhiteButton;

public final class StateButtonViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccentButton accentButton;

  @NonNull
  public final GreenButton greenButton;

  @NonNull
  public final WhiteButton whiteButton;

  private StateButtonViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AccentButton accentButton, @NonNull GreenButton greenButton,
      @NonNull WhiteButton whiteButton) {
    this.rootView = rootView;
    this.accentButton = accentButton;
    this.greenButton = greenButton;
    this.whiteButton = whiteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching is done afterwards with addView, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.state_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the labelled block with id set to that view's id. The
    // success path returns inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.accentButton;
      AccentButton accentButton = ViewBindings.findChildViewById(rootView, id);
      if (accentButton == null) {
        break missingId;
      }

      id = R.id.greenButton;
      GreenButton greenButton = ViewBindings.findChildViewById(rootView, id);
      if (greenButton == null) {
        break missingId;
      }

      id = R.id.whiteButton;
      WhiteButton whiteButton = ViewBindings.findChildViewById(rootView, id);
      if (whiteButton == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is of
      // another type.
      return new StateButtonViewBinding((RelativeLayout) rootView, accentButton, greenButton,
          whiteButton);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
