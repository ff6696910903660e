/*
 * Binds the view_top_loading layout: a RelativeLayout root holding a TextView under message.
 * inflate builds the tree and passes it to bind. bind exposes the root itself as background and
 * looks up only message, throwing NullPointerException with its resource name when that child is
 * absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewTopLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView message;

  private ViewTopLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView message) {
    this.rootView = rootView;
    this.background = background;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below, so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.view_top_loading, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background is the root itself, not a looked-up child, so getRoot() and background are the
      // same object. This cast runs before the message lookup, so a non-RelativeLayout root fails
      // with ClassCastException first.
      RelativeLayout background = (RelativeLayout) rootView;

      // message is the only lookup, so it is the only id the error path can ever report.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ViewTopLoadingBinding((RelativeLayout) rootView, background, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
