/*
 * Connects the preset row layout to typed references for its delete icon and its name text, so
 * callers reach those views without doing their own id lookups. Both inflate overloads end in
 * bind. bind looks up each required child under the root and passes them, with the root, to the
 * private constructor. A missing child stops bind with an exception that names its resource id.
 * The root must be a ConstraintLayout, because bind casts it.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkLayoutSimulatorPresetRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewPresetDelete;

  @NonNull
  public final TextView textviewPresetName;

  private UxsdkLayoutSimulatorPresetRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewPresetDelete, @NonNull TextView textviewPresetName) {
    this.rootView = rootView;
    this.imageviewPresetDelete = imageviewPresetDelete;
    this.textviewPresetName = textviewPresetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkLayoutSimulatorPresetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes have no container
    // to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkLayoutSimulatorPresetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false stops the inflater from attaching, so a given parent only supplies layout params.
    // Attaching is done below, so bind gets the same root view either way.
    View root = inflater.inflate(R.layout.uxsdk_layout_simulator_preset_row, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkLayoutSimulatorPresetRowBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // Each lookup stores its id first, so a break leaves id on the missing view. For example, if
    // the delete icon is found but the name text is not, id is R.id.textview_preset_name and that
    // name goes into the message.
    missingId: {
      id = R.id.imageview_preset_delete;
      ImageView imageviewPresetDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPresetDelete == null) {
        break missingId;
      }

      id = R.id.textview_preset_name;
      TextView textviewPresetName = ViewBindings.findChildViewById(rootView, id);
      if (textviewPresetName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new UxsdkLayoutSimulatorPresetRowBinding((ConstraintLayout) rootView, imageviewPresetDelete, textviewPresetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
