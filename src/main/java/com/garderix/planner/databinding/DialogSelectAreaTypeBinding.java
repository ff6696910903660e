/*
 * Holds typed references to the views of the area-type selection layout: the ConstraintLayout
 * root, a LinearLayout of buttons, three CheckBoxes, a title and two TextViews for apply and
 * cancel. inflate builds the layout and hands its root to bind, which finds each child by id. bind
 * throws if any child is absent, so a returned instance has every field set.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class DialogSelectAreaTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CheckBox electricPole;

  @NonNull
  public final CheckBox electricTower;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final CheckBox windTurbine;

  private DialogSelectAreaTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttons, @NonNull CheckBox electricPole,
      @NonNull CheckBox electricTower, @NonNull TextView title, @NonNull TextView tvApply,
      @NonNull TextView tvCancel, @NonNull CheckBox windTurbine) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.electricPole = electricPole;
    this.electricTower = electricTower;
    this.title = title;
    this.tvApply = tvApply;
    this.tvCancel = tvCancel;
    this.windTurbine = windTurbine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAreaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAreaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches at this step. When attachToParent is true, the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_select_area_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAreaTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still
    // holding the absent view's id. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.electric_pole;
      CheckBox electricPole = ViewBindings.findChildViewById(rootView, id);
      if (electricPole == null) {
        break missingId;
      }

      id = R.id.electric_tower;
      CheckBox electricTower = ViewBindings.findChildViewById(rootView, id);
      if (electricTower == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.wind_turbine;
      CheckBox windTurbine = ViewBindings.findChildViewById(rootView, id);
      if (windTurbine == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind fails with a ClassCastException when given a
      // root of another type.
      return new DialogSelectAreaTypeBinding((ConstraintLayout) rootView, buttons, electricPole,
          electricTower, title, tvApply, tvCancel, windTurbine);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The checks
    // run in field order, so when several views are absent, the first one checked is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
