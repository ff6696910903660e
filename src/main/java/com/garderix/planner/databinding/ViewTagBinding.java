/*
 * Holds typed references to the views of the view_tag layout: a FrameLayout root with a
 * RelativeLayout background, an ImageView check mark and a TextView label. Both inflate overloads
 * end in bind, which can also be called on an already inflated view. bind looks up each child by
 * id and throws if any is absent, so every field of a constructed instance is non-null.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout tagBack;

  @NonNull
  public final ImageView tagCheck;

  @NonNull
  public final TextView tagText;

  private ViewTagBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout tagBack,
      @NonNull ImageView tagCheck, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagBack = tagBack;
    this.tagCheck = tagCheck;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching happens separately; with attachToParent true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, so if several views are missing the exception names tag_back
    // before tag_check before tag_text.
    missingId: {
      id = R.id.tag_back;
      RelativeLayout tagBack = ViewBindings.findChildViewById(rootView, id);
      if (tagBack == null) {
        break missingId;
      }

      id = R.id.tag_check;
      ImageView tagCheck = ViewBindings.findChildViewById(rootView, id);
      if (tagCheck == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, so a root that is not a
      // FrameLayout throws ClassCastException instead of the missing-view message.
      return new ViewTagBinding((FrameLayout) rootView, tagBack, tagCheck, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
