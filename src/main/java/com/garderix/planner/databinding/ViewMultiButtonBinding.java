/*
 * Holds typed references to the RelativeLayout root of view_multi_button and its two children,
 * button and disableButton. Both inflate overloads inflate the layout, attach it only if asked,
 * and pass the root to bind. bind looks up each child by id in order and either builds the holder
 * or throws, naming the first id it could not find.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewMultiButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final RelativeLayout disableButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewMultiButtonBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout button,
      @NonNull RelativeLayout disableButton) {
    this.rootView = rootView;
    this.button = button;
    this.disableButton = disableButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and the caller must add it to a view
   * tree.
   */
  @NonNull
  public static ViewMultiButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for it
    // without attaching. Attaching is done separately below, and bind runs on the same root either
    // way. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_multi_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.disableButton;
      RelativeLayout disableButton = ViewBindings.findChildViewById(rootView, id);
      if (disableButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewMultiButtonBinding((RelativeLayout) rootView, button, disableButton);
    }
    // id still holds the failed lookup. For example, with button found and disableButton absent,
    // id is R.id.disableButton and getResourceName turns it into the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
