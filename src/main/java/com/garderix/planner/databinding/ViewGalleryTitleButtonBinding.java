/*
 * Binds a gallery title button's ImageView and loading ProgressBar. Its inflate method adds the
 * layout's views straight into the given parent and then treats that parent as the binding root.
 * bind can also be used on any view that already contains both children. A missing child makes
 * bind throw with the child's id name.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

@SuppressWarnings("all")
public final class ViewGalleryTitleButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGalleryTitleButton;

  @NonNull
  public final ProgressBar pbGalleryTitleLoading;

  /**
   * rootView is the container passed to inflate, or the view given to bind, not a view created by
   * this layout.
   */
  private ViewGalleryTitleButtonBinding(@NonNull View rootView,
      @NonNull ImageView ivGalleryTitleButton, @NonNull ProgressBar pbGalleryTitleLoading) {
    this.rootView = rootView;
    this.ivGalleryTitleButton = ivGalleryTitleButton;
    this.pbGalleryTitleLoading = pbGalleryTitleLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryTitleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views are always added to a parent; a null parent
    // fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no separate addView is
    // needed.
    inflater.inflate(R.layout.view_gallery_title_button, parent);
    // Binding parent itself makes getRoot return the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewGalleryTitleButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivGalleryTitleButton;
      ImageView ivGalleryTitleButton = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryTitleButton == null) {
        break missingId;
      }

      id = R.id.pbGalleryTitleLoading;
      ProgressBar pbGalleryTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbGalleryTitleLoading == null) {
        break missingId;
      }

      return new ViewGalleryTitleButtonBinding(rootView, ivGalleryTitleButton,
          pbGalleryTitleLoading);
    }
    // The name of the first missing id in lookup order goes into the exception; the image view is
    // checked before the progress bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
