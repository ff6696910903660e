/*
 * Binds the small transparent image button layout, whose RelativeLayout root contains a Button and
 * an ImageView with the id transparent_button_image. bind finds both children by id and builds the
 * binding, and the inflate overloads inflate the layout and then pass its root to bind.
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

public final class ImageButtonTransparentSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Its resource id is transparent_button_image, not the image id used by the map button layouts.
   */
  @NonNull
  public final ImageView transparentButtonImage;

  private ImageButtonTransparentSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button, @NonNull ImageView transparentButtonImage) {
    this.rootView = rootView;
    this.button = button;
    this.transparentButtonImage = transparentButtonImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonTransparentSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so attachToParent is false and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonTransparentSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_button_transparent_small, parent, false);
    // parent is used here without a null check, so it must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonTransparentSmallBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.transparent_button_image;
      ImageView transparentButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (transparentButtonImage == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root is cast to RelativeLayout.
      return new ImageButtonTransparentSmallBinding((RelativeLayout) rootView, button,
          transparentButtonImage);
    }
    // The resource name, rather than the raw integer, lets the exception message identify the
    // view. The method throws instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
