/*
 * View binding for antenna_info_view. It holds the two altitude texts, the radius text and the
 * delete and edit icons, and bind finds each of them by id under the LinearLayout root. The root
 * is also exposed as item. bind returns the holder only after every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing id, and both inflate overloads surface
 * that error.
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

public final class AntennaInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altitudeEnd;

  @NonNull
  public final TextView altitudeStart;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView radius;

  private AntennaInfoViewBinding(@NonNull LinearLayout rootView, @NonNull TextView altitudeEnd,
      @NonNull TextView altitudeStart, @NonNull ImageView delete, @NonNull ImageView edit,
      @NonNull LinearLayout item, @NonNull TextView radius) {
    this.rootView = rootView;
    this.altitudeEnd = altitudeEnd;
    this.altitudeStart = altitudeStart;
    this.delete = delete;
    this.edit = edit;
    this.item = item;
    this.radius = radius;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AntennaInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AntennaInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view manually keeps bind working on the view
    // itself; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.antenna_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AntennaInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in field order and the first null exits the block, so later ids are never
    // searched once one is missing.
    missingId: {
      id = R.id.altitudeEnd;
      TextView altitudeEnd = ViewBindings.findChildViewById(rootView, id);
      if (altitudeEnd == null) {
        break missingId;
      }

      id = R.id.altitudeStart;
      TextView altitudeStart = ViewBindings.findChildViewById(rootView, id);
      if (altitudeStart == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // item is the root itself; it sits between lookups but sets no id, so a later miss still
      // reports the right name.
      LinearLayout item = (LinearLayout) rootView;

      // If radius is the only view missing, id is R.id.radius here and the message names radius,
      // even though four lookups already succeeded.
      id = R.id.radius;
      TextView radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      return new AntennaInfoViewBinding((LinearLayout) rootView, altitudeEnd, altitudeStart, delete,
          edit, item, radius);
    }
    // getResourceName turns the numeric id into its "package:id/name" form, so the error shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
