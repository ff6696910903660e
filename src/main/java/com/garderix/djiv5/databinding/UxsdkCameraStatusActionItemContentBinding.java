/*
 * Binds the uxsdk_camera_status_action_item_content layout, with its StrokeTextView content and
 * its root FrameLayout. The root is exposed both as the root and as streamSelectorRootView. Both
 * inflate overloads end in bind, and the one-argument form inflates with no parent and does not
 * attach.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.ui.component.StrokeTextView;

public final class UxsdkCameraStatusActionItemContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout streamSelectorRootView;

  @NonNull
  public final StrokeTextView tvContent;

  private UxsdkCameraStatusActionItemContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout streamSelectorRootView, @NonNull StrokeTextView tvContent) {
    this.rootView = rootView;
    this.streamSelectorRootView = streamSelectorRootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkCameraStatusActionItemContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkCameraStatusActionItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. The view is added below only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.uxsdk_camera_status_action_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkCameraStatusActionItemContentBinding bind(@NonNull View rootView) {
    int id;
    // The cast assumes the layout root is a FrameLayout, so a different root type fails with
    // ClassCastException before any ID lookup.
    missingId: {
      // The root view itself is the stream selector container.
      FrameLayout streamSelectorRootView = (FrameLayout) rootView;

      id = R.id.tv_content;
      StrokeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new UxsdkCameraStatusActionItemContentBinding((FrameLayout) rootView,
          streamSelectorRootView, tvContent);
    }
    // This is reached only when tv_content is not found, and the resource name of that ID goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
