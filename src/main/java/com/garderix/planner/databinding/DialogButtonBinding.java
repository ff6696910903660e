/*
 * Binds the dialog_button layout, a LinearLayout root holding an icon and a text view. inflate
 * creates the views and passes the root to bind, which finds the icon and text by ID and builds
 * the holder. The root field and getRoot return the same LinearLayout. A missing child stops bind
 * with a NullPointerException that names its resource.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class DialogButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView text;

  private DialogButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout root, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout parameters are built from it; when attachToParent is true it
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name
    int id;
    // id holds the ID being searched, so the throw after the block names the missing view; if text
    // is absent, the message names R.id.text.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      // The root field is the root view itself, not a child lookup; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new DialogButtonBinding((LinearLayout) rootView, icon, root, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
