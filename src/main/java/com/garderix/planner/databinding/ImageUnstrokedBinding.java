/*
 * Gives typed access to the image_unstroked layout, whose MaterialCardView root holds an ImageView
 * and a TextView. inflate builds the tree and passes it to bind. bind finds both children by id
 * and throws naming the first absent one, so every field of a built binding is non-null.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.card.MaterialCardView;

public final class ImageUnstrokedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same MaterialCardView as rootView and getRoot(), since bind fills it by casting the
   * root view.
   */
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final ImageView unstrokedImage;

  @NonNull
  public final TextView unstrokedWord;

  private ImageUnstrokedBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView root, @NonNull ImageView unstrokedImage,
      @NonNull TextView unstrokedWord) {
    this.rootView = rootView;
    this.root = root;
    this.unstrokedImage = unstrokedImage;
    this.unstrokedWord = unstrokedWord;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUnstrokedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageUnstrokedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout params. When
    // attachToParent is true, the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.image_unstroked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageUnstrokedBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // The cast runs first here, so a root that is not a MaterialCardView fails with
      // ClassCastException before any id lookup.
      MaterialCardView root = (MaterialCardView) rootView;

      // Lookups run in field order. If both children are missing, the message names
      // unstroked_image, because the first null breaks out of the block.
      id = R.id.unstroked_image;
      ImageView unstrokedImage = ViewBindings.findChildViewById(rootView, id);
      if (unstrokedImage == null) {
        break missingId;
      }

      id = R.id.unstroked_word;
      TextView unstrokedWord = ViewBindings.findChildViewById(rootView, id);
      if (unstrokedWord == null) {
        break missingId;
      }

      return new ImageUnstrokedBinding((MaterialCardView) rootView, root, unstrokedImage,
          unstrokedWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
