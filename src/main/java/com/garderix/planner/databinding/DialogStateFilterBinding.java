/*
 * Exposes the fourteen child views of the dialog_state_filter layout as typed fields over a
 * ConstraintLayout root. The children are eight plain CheckBox fields, one ThreeStateCheckBox for
 * select-all, two LinearLayout groups, and three TextViews for the title and the cancel and set
 * actions. inflate creates the layout detached and delegates to bind. bind looks up all fourteen
 * children by id and returns a binding only if every lookup finds its view. Any absent view ends
 * in a NullPointerException that carries the resource name of the first one missing.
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
import com.garderix.planner.customui.other.ThreeStateCheckBox;

public final class DialogStateFilterBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; unlike the RelativeLayout dialogs in this package, no field
   * aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CheckBox cbCellTowers;

  @NonNull
  public final CheckBox cbElectricPoles;

  @NonNull
  public final CheckBox cbElectricTowers;

  @NonNull
  public final CheckBox cbFences;

  @NonNull
  public final CheckBox cbLines;

  @NonNull
  public final CheckBox cbPois;

  @NonNull
  public final CheckBox cbPolygons;

  /**
   * The only field of type ThreeStateCheckBox; the other eight cb fields are plain CheckBox views.
   */
  @NonNull
  public final ThreeStateCheckBox cbSelectAll;

  @NonNull
  public final CheckBox cbWindTurbines;

  /**
   * LinearLayout found by its own id, separate from the cbSelectAll view inside the same lookup
   * set.
   */
  @NonNull
  public final LinearLayout groupSelectAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSet;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogStateFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttons, @NonNull CheckBox cbCellTowers,
      @NonNull CheckBox cbElectricPoles, @NonNull CheckBox cbElectricTowers,
      @NonNull CheckBox cbFences, @NonNull CheckBox cbLines, @NonNull CheckBox cbPois,
      @NonNull CheckBox cbPolygons, @NonNull ThreeStateCheckBox cbSelectAll,
      @NonNull CheckBox cbWindTurbines, @NonNull LinearLayout groupSelectAll,
      @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cbCellTowers = cbCellTowers;
    this.cbElectricPoles = cbElectricPoles;
    this.cbElectricTowers = cbElectricTowers;
    this.cbFences = cbFences;
    this.cbLines = cbLines;
    this.cbPois = cbPois;
    this.cbPolygons = cbPolygons;
    this.cbSelectAll = cbSelectAll;
    this.cbWindTurbines = cbWindTurbines;
    this.groupSelectAll = groupSelectAll;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false; when attachToParent is true the root is added through
    // addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_state_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStateFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The ids are checked in alphabetical order from buttons to tv_set; the first null leaves the
    // block, so with cb_fences and tv_set both absent, only cb_fences is reported.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cb_cell_towers;
      CheckBox cbCellTowers = ViewBindings.findChildViewById(rootView, id);
      if (cbCellTowers == null) {
        break missingId;
      }

      id = R.id.cb_electric_poles;
      CheckBox cbElectricPoles = ViewBindings.findChildViewById(rootView, id);
      if (cbElectricPoles == null) {
        break missingId;
      }

      id = R.id.cb_electric_towers;
      CheckBox cbElectricTowers = ViewBindings.findChildViewById(rootView, id);
      if (cbElectricTowers == null) {
        break missingId;
      }

      id = R.id.cb_fences;
      CheckBox cbFences = ViewBindings.findChildViewById(rootView, id);
      if (cbFences == null) {
        break missingId;
      }

      id = R.id.cb_lines;
      CheckBox cbLines = ViewBindings.findChildViewById(rootView, id);
      if (cbLines == null) {
        break missingId;
      }

      id = R.id.cb_pois;
      CheckBox cbPois = ViewBindings.findChildViewById(rootView, id);
      if (cbPois == null) {
        break missingId;
      }

      id = R.id.cb_polygons;
      CheckBox cbPolygons = ViewBindings.findChildViewById(rootView, id);
      if (cbPolygons == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      // ViewBindings.findChildViewById casts the found view to the declared type, so a view with
      // this id of another class fails on assignment here rather than returning null.
      ThreeStateCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.cb_wind_turbines;
      CheckBox cbWindTurbines = ViewBindings.findChildViewById(rootView, id);
      if (cbWindTurbines == null) {
        break missingId;
      }

      id = R.id.group_select_all;
      LinearLayout groupSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      // The root is not one of the fourteen lookups; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogStateFilterBinding((ConstraintLayout) rootView, buttons, cbCellTowers,
          cbElectricPoles, cbElectricTowers, cbFences, cbLines, cbPois, cbPolygons, cbSelectAll,
          cbWindTurbines, groupSelectAll, title, tvCancel, tvSet);
    }
    // Only a break reaches this point, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
