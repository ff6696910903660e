/*
 * View binding for antennas_builder_view, a RelativeLayout with a header row, an expand/collapse
 * icon, a divider and a body. The body holds the antenna RecyclerView and an add-entry button.
 * bind resolves all six by id under the root before building the holder. Unlike some sibling
 * bindings, it exposes no field that aliases the root, so getRoot() is the only route to it. A
 * layout lacking any of the six ids throws from bind, and so from both inflate overloads.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DividerLight;
import com.google.android.material.button.MaterialButton;

public final class AntennasBuilderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addEntry;

  @NonNull
  public final RecyclerView antennas;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final DividerLight divider;

  @NonNull
  public final ImageView expandMoreLess;

  @NonNull
  public final RelativeLayout header;

  private AntennasBuilderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addEntry, @NonNull RecyclerView antennas, @NonNull LinearLayout body,
      @NonNull DividerLight divider, @NonNull ImageView expandMoreLess,
      @NonNull RelativeLayout header) {
    this.rootView = rootView;
    this.addEntry = addEntry;
    this.antennas = antennas;
    this.body = body;
    this.divider = divider;
    this.expandMoreLess = expandMoreLess;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AntennasBuilderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AntennasBuilderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params; attaching happens on the next line and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.antennas_builder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AntennasBuilderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The labelled block exits on the first lookup that returns null, leaving id at that view, so
    // only one missing view is ever reported.
    missingId: {
      id = R.id.addEntry;
      MaterialButton addEntry = ViewBindings.findChildViewById(rootView, id);
      if (addEntry == null) {
        break missingId;
      }

      id = R.id.antennas;
      // The RecyclerView reference is the same view held by the layout; setting its adapter and
      // layout manager is left to callers.
      RecyclerView antennas = ViewBindings.findChildViewById(rootView, id);
      if (antennas == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerLight divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandMoreLess;
      ImageView expandMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (expandMoreLess == null) {
        break missingId;
      }

      id = R.id.header;
      // header is looked up last, so a missing header is reported only when all five earlier views
      // were found.
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check; a root of another type fails here with
      // ClassCastException.
      return new AntennasBuilderViewBinding((RelativeLayout) rootView, addEntry, antennas, body,
          divider, expandMoreLess, header);
    }
    // Example: with every view present except divider, id still holds R.id.divider here, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
