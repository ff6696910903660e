package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

/**
 * The root is typed View because it is the parent the layout was inflated into, not a view from
 * the layout itself.
 */
public final class UxsdkIconButtonWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewButton;

  private UxsdkIconButtonWidgetBinding(@NonNull final View rootView,
      @NonNull final ImageView imageViewButton) {
    this.rootView = rootView;
    this.imageViewButton = imageViewButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates and attaches the view hierarchy of a UxsdkIconButtonWidgetBinding to the given ViewGroup.
   * @param inflater the LayoutInflater to use to inflate the view.
   * @param parent the ViewGroup to attach the inflated hierarchy to. Must not be null.
   *
   * @throws NullPointerException if the provided parent ViewGroup is null.
   */
  @NonNull
  public static UxsdkIconButtonWidgetBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Unlike the detached inflates, this one requires a parent because the layout is added
    // straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the views to parent. That makes parent the binding root,
    // and image_view_button is searched for among its descendants.
    inflater.inflate(R.layout.uxsdk_icon_button_widget, parent);
    return bind(parent);
  }

  /**
   * Binds the UxsdkIconButtonWidgetBinding using the provided base view hierarchy.
   *
   * @param rootView Base using the layout uxsdk_icon_button_widget.
   *
   * @throws NullPointerException If a view defined by UxsdkIconButtonWidgetBinding is not in the provided root view.
   */
  @NonNull
  public static UxsdkIconButtonWidgetBinding bind(@NonNull final View rootView) {
    int id;

    missingId:
    {
      id = R.id.image_view_button;
      ImageView imageViewButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewButton == null) {
        break missingId;
      }

      // No cast is made, so a root of any View type is accepted.
      return new UxsdkIconButtonWidgetBinding(rootView, imageViewButton);
    }

    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
