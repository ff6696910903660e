/*
 * Wraps the big map image button layout: a RelativeLayout root holding a Button and an ImageView,
 * both found by id. inflate creates the layout detached, adds it to the parent if asked, and hands
 * it to bind. bind either returns the binding or throws NullPointerException naming the missing
 * id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ImageButtonMapBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout buttonWrap;

  @NonNull
  public final ImageView image;

  /**
   * bind passes the same object as rootView and buttonWrap, so both fields refer to the root
   * layout.
   */
  private ImageButtonMapBigBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull RelativeLayout buttonWrap, @NonNull ImageView image) {
    this.rootView = rootView;
    this.button = button;
    this.buttonWrap = buttonWrap;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonMapBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonMapBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so addView below does the attaching; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.image_button_map_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonMapBigBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is button, then image, so if both are missing the button's id is reported.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // the root layout itself is the button wrapper
      RelativeLayout buttonWrap = (RelativeLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of a different type fails with
      // ClassCastException rather than the missing-id error.
      return new ImageButtonMapBigBinding((RelativeLayout) rootView, button, buttonWrap, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
