/*
 * Binds the tower_builder_view layout: a RelativeLayout root with a header, an expand icon, a
 * divider, a body and name, height and radius inputs. inflate creates the layout and hands the
 * root to bind. bind looks up the eight children in a fixed order and stops at the first one
 * missing. The result is a binding whose public fields point straight at those views, or a
 * NullPointerException naming the absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DividerLight;
import com.garderix.planner.customui.planning.PlanningDoubleInput;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TowerBuilderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final DividerLight divider;

  @NonNull
  public final ImageView expandMoreLess;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final PlanningDoubleInput height;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final PlanningDoubleInput radius;

  private TowerBuilderViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout body,
      @NonNull DividerLight divider, @NonNull ImageView expandMoreLess,
      @NonNull RelativeLayout header, @NonNull PlanningDoubleInput height,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameLayout,
      @NonNull PlanningDoubleInput radius) {
    this.rootView = rootView;
    this.body = body;
    this.divider = divider;
    this.expandMoreLess = expandMoreLess;
    this.header = header;
    this.height = height;
    this.name = name;
    this.nameLayout = nameLayout;
    this.radius = radius;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TowerBuilderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TowerBuilderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the value returned here is the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.tower_builder_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TowerBuilderViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: body, divider, expandMoreLess, header, height, name, nameLayout,
    // radius. Only the first missing id is reported, even if later ones are missing too.
    missingId: {
      id = R.id.body;
      // findChildViewById searches the views under rootView for the id.
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerLight divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Example: if body and divider are found but expandMoreLess is not, id is
      // R.id.expandMoreLess at the break, and the exception names that resource.
      id = R.id.expandMoreLess;
      ImageView expandMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (expandMoreLess == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.height;
      // height and radius share the PlanningDoubleInput type, and only their ids tell them apart.
      PlanningDoubleInput height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.radius;
      PlanningDoubleInput radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      // The root is cast only once all children are found, so a wrong root type shows up as a
      // ClassCastException after the id checks.
      return new TowerBuilderViewBinding((RelativeLayout) rootView, body, divider, expandMoreLess,
          header, height, name, nameLayout, radius);
    }
    // Turns the last stored id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
