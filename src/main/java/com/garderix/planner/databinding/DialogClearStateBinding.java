/*
 * Binds the dialog_clear_state layout: a ConstraintLayout root with a title, a select-all row
 * using ThreeStateCheckBox, one checkbox per item category, and cancel and set text views in a
 * button row. inflate builds the views and passes the root to bind. bind finds all fifteen
 * children by ID in a fixed order and passes them to the private constructor, so each field is
 * assigned once and is non-null after construction. The binding only holds references; it adds no
 * listeners and links no checkbox to another.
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

public final class DialogClearStateBinding implements ViewBinding {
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
  public final CheckBox cbMissions;

  @NonNull
  public final CheckBox cbPois;

  @NonNull
  public final CheckBox cbPolygons;

  /**
   * Typed as ThreeStateCheckBox rather than CheckBox, so the view with this ID in the layout must
   * be that class or bind fails with ClassCastException.
   */
  @NonNull
  public final ThreeStateCheckBox cbSelectAll;

  @NonNull
  public final CheckBox cbWindTurbines;

  @NonNull
  public final LinearLayout groupSelectAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSet;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private DialogClearStateBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttons,
      @NonNull CheckBox cbCellTowers, @NonNull CheckBox cbElectricPoles,
      @NonNull CheckBox cbElectricTowers, @NonNull CheckBox cbFences, @NonNull CheckBox cbLines,
      @NonNull CheckBox cbMissions, @NonNull CheckBox cbPois, @NonNull CheckBox cbPolygons,
      @NonNull ThreeStateCheckBox cbSelectAll, @NonNull CheckBox cbWindTurbines,
      @NonNull LinearLayout groupSelectAll, @NonNull TextView title, @NonNull TextView tvCancel,
      @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cbCellTowers = cbCellTowers;
    this.cbElectricPoles = cbElectricPoles;
    this.cbElectricTowers = cbElectricTowers;
    this.cbFences = cbFences;
    this.cbLines = cbLines;
    this.cbMissions = cbMissions;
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
  public static DialogClearStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters; the view is added by hand afterwards, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_clear_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearStateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name
    int id;
    // id is set before each lookup, so a break leaves the first missing ID in it. For example, if
    // cb_fences is absent, buttons through cb_electric_towers are found, the break leaves id as
    // R.id.cb_fences, and the exception names it.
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
      id = R.id.cb_missions;
      CheckBox cbMissions = ViewBindings.findChildViewById(rootView, id);
      if (cbMissions == null) {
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
      // The result is assigned to a ThreeStateCheckBox, so a plain CheckBox under this ID throws
      // ClassCastException here rather than returning null.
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
      // All fifteen lookups succeeded; the root itself is cast to ConstraintLayout, and a root of
      // another type throws ClassCastException.
      return new DialogClearStateBinding((ConstraintLayout) rootView, buttons, cbCellTowers,
          cbElectricPoles, cbElectricTowers, cbFences, cbLines, cbMissions, cbPois, cbPolygons,
          cbSelectAll, cbWindTurbines, groupSelectAll, title, tvCancel, tvSet);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // and an ID it cannot resolve throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
