/*
 * Wraps the storage_container_view layout, whose ConstraintLayout root holds two LinearLayouts and
 * a more_button ImageView, as a ViewBinding with one field per view. inflate creates the tree and
 * delegates to bind. bind checks the three ids in the order check_container, main_container,
 * more_button and stops at the first one missing.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class StorageContainerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout checkContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ImageView moreButton;

  private StorageContainerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout checkContainer, @NonNull LinearLayout mainContainer,
      @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.checkContainer = checkContainer;
    this.mainContainer = mainContainer;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout params.
    // Requesting attachment with a null parent throws.
    View root = inflater.inflate(R.layout.storage_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageContainerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out reports exactly the view that was not found.
    missingId: {
      id = R.id.check_container;
      LinearLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's root
      // is of another type.
      return new StorageContainerViewBinding((ConstraintLayout) rootView, checkContainer,
          mainContainer, moreButton);
    }
    // The exception names the resource of the id that failed, not just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
