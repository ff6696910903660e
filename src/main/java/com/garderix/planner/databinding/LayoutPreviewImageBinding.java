/*
 * Wraps the layout_preview_image layout, a FrameLayout root that holds a single ImageView. inflate
 * inflates detached, attaches the root to the parent only when asked, and passes it to bind. bind
 * requires the previewImage child and otherwise throws with its resource name. The root
 * FrameLayout is exposed twice, once through getRoot and once as previewImageContainer.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class LayoutPreviewImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final FrameLayout previewImageContainer;

  private LayoutPreviewImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView previewImage, @NonNull FrameLayout previewImageContainer) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.previewImageContainer = previewImageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the parent still sizes the layout params, and the returned view is the inflated
    // root rather than the parent. It is then added explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewImageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // previewImage is the only child that is looked up. If it is absent, control breaks out of the
    // block to the throw below.
    missingId: {
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The container is the root itself, so this cast and the one in the constructor call throw
      // if the root is not a FrameLayout.
      FrameLayout previewImageContainer = (FrameLayout) rootView;

      return new LayoutPreviewImageBinding((FrameLayout) rootView, previewImage,
          previewImageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
