/*
 * Binds media_gallery_widget, whose root is itself the ImageView, so there are no children to look
 * up and bind only wraps the root. Both inflate overloads end in bind.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garderix.djiv5.R;

/**
 * Binding for media_gallery_widget: the gallery button image.
 */
public final class MediaGalleryWidgetBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private MediaGalleryWidgetBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGalleryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_gallery_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryWidgetBinding bind(@NonNull View rootView) {
    // Unlike the bindings that look up children, the only failure checked here is a null root; a
    // non-null root that is not an ImageView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MediaGalleryWidgetBinding((ImageView) rootView);
  }
}
