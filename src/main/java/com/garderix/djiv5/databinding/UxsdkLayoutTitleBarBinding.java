/*
 * Binds the title bar layout, giving typed access to its back and close icons, the title text, two
 * background views and the container view. inflate adds the layout's views straight into the given
 * parent and then binds that parent. The binding's root is therefore the caller's own ViewGroup,
 * not a newly inflated view. bind checks six ids in a fixed order and stops at the first one that
 * is absent, naming it in a NullPointerException.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkLayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewBackBackground;

  @NonNull
  public final View viewCloseBackground;

  @NonNull
  public final View viewTitleBarContainer;

  private UxsdkLayoutTitleBarBinding(@NonNull View rootView, @NonNull ImageView imageViewBack,
      @NonNull ImageView imageViewClose, @NonNull TextView textViewTitle,
      @NonNull View viewBackBackground, @NonNull View viewCloseBackground,
      @NonNull View viewTitleBarContainer) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.imageViewClose = imageViewClose;
    this.textViewTitle = textViewTitle;
    this.viewBackBackground = viewBackBackground;
    this.viewCloseBackground = viewCloseBackground;
    this.viewTitleBarContainer = viewTitleBarContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here, with
    // the message "parent", before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to parent and
    // returns parent itself. That is why the result is dropped and parent is what bind searches.
    inflater.inflate(R.layout.uxsdk_layout_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkLayoutTitleBarBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id of the first missing
    // view. For example, if back and close are found but the title is not, the message names
    // R.id.text_view_title and the three later ids are never checked.
    missingId: {
      id = R.id.image_view_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_back_background;
      View viewBackBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackBackground == null) {
        break missingId;
      }

      id = R.id.view_close_background;
      View viewCloseBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseBackground == null) {
        break missingId;
      }

      id = R.id.view_title_bar_container;
      View viewTitleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBarContainer == null) {
        break missingId;
      }

      // There is no cast here, because the root is typed as a plain View and holds whatever view
      // was passed to bind.
      return new UxsdkLayoutTitleBarBinding(rootView, imageViewBack, imageViewClose, textViewTitle,
          viewBackBackground, viewCloseBackground, viewTitleBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
