/*
 * Holds direct references to the nine child views of the rtk type switch layout, so callers can
 * reach the buttons, spinner cells and text fields without searching the tree again. inflate adds
 * the layout's views straight into the given parent and then binds against that same parent, so
 * getRoot returns the caller's parent rather than a new view. bind looks up each id in a fixed
 * order inside a labelled block. The first id that is not found leaves the block and is reported
 * in a NullPointerException, so an instance exists only when every view was found.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.accessory.DescSpinnerCell;

public final class UxsdkWidgetRtkTypeSwitchBinding implements ViewBinding {
  /**
   * The view that bind searched; after inflate this is the parent that was passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnSetNetRtkInfo;

  @NonNull
  public final DescSpinnerCell cellCoordinateSystem;

  @NonNull
  public final DescSpinnerCell cellRtkType;

  @NonNull
  public final LinearLayout llRtkCustomDetailView;

  @NonNull
  public final EditText netRtkNtripHost;

  @NonNull
  public final EditText netRtkNtripMountpoint;

  @NonNull
  public final EditText netRtkNtripPort;

  @NonNull
  public final EditText netRtkNtripPwd;

  @NonNull
  public final EditText netRtkNtripUser;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private UxsdkWidgetRtkTypeSwitchBinding(@NonNull View rootView, @NonNull Button btnSetNetRtkInfo,
      @NonNull DescSpinnerCell cellCoordinateSystem, @NonNull DescSpinnerCell cellRtkType,
      @NonNull LinearLayout llRtkCustomDetailView, @NonNull EditText netRtkNtripHost,
      @NonNull EditText netRtkNtripMountpoint, @NonNull EditText netRtkNtripPort,
      @NonNull EditText netRtkNtripPwd, @NonNull EditText netRtkNtripUser) {
    this.rootView = rootView;
    this.btnSetNetRtkInfo = btnSetNetRtkInfo;
    this.cellCoordinateSystem = cellCoordinateSystem;
    this.cellRtkType = cellRtkType;
    this.llRtkCustomDetailView = llRtkCustomDetailView;
    this.netRtkNtripHost = netRtkNtripHost;
    this.netRtkNtripMountpoint = netRtkNtripMountpoint;
    this.netRtkNtripPort = netRtkNtripPort;
    this.netRtkNtripPwd = netRtkNtripPwd;
    this.netRtkNtripUser = netRtkNtripUser;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetRtkTypeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop null at run time, and this method cannot work without a parent,
    // because the parent is both where the views go and what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a non-null root, this two-argument inflate attaches the
    // new views to parent, and the lookups below run on parent itself.
    inflater.inflate(R.layout.uxsdk_widget_rtk_type_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetRtkTypeSwitchBinding bind(@NonNull View rootView) {
    // id keeps the id of the view being looked up, for the error message.
    int id;
    // Leaving this block with break is the only path to the exception below; finishing it always
    // returns a binding.
    missingId: {
      id = R.id.btn_set_net_rtk_info;
      // findChildViewById returns null when no child has this id, and that null is what triggers
      // the break.
      Button btnSetNetRtkInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSetNetRtkInfo == null) {
        break missingId;
      }

      id = R.id.cell_coordinate_system;
      DescSpinnerCell cellCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (cellCoordinateSystem == null) {
        break missingId;
      }

      id = R.id.cell_rtk_type;
      DescSpinnerCell cellRtkType = ViewBindings.findChildViewById(rootView, id);
      if (cellRtkType == null) {
        break missingId;
      }

      id = R.id.ll_rtk_custom_detail_view;
      LinearLayout llRtkCustomDetailView = ViewBindings.findChildViewById(rootView, id);
      if (llRtkCustomDetailView == null) {
        break missingId;
      }

      id = R.id.net_rtk_ntrip_host;
      EditText netRtkNtripHost = ViewBindings.findChildViewById(rootView, id);
      if (netRtkNtripHost == null) {
        break missingId;
      }

      id = R.id.net_rtk_ntrip_mountpoint;
      EditText netRtkNtripMountpoint = ViewBindings.findChildViewById(rootView, id);
      if (netRtkNtripMountpoint == null) {
        break missingId;
      }

      id = R.id.net_rtk_ntrip_port;
      EditText netRtkNtripPort = ViewBindings.findChildViewById(rootView, id);
      if (netRtkNtripPort == null) {
        break missingId;
      }

      id = R.id.net_rtk_ntrip_pwd;
      EditText netRtkNtripPwd = ViewBindings.findChildViewById(rootView, id);
      if (netRtkNtripPwd == null) {
        break missingId;
      }

      id = R.id.net_rtk_ntrip_user;
      EditText netRtkNtripUser = ViewBindings.findChildViewById(rootView, id);
      if (netRtkNtripUser == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, in the order listed.
      return new UxsdkWidgetRtkTypeSwitchBinding(rootView, btnSetNetRtkInfo, cellCoordinateSystem,
          cellRtkType, llRtkCustomDetailView, netRtkNtripHost, netRtkNtripMountpoint,
          netRtkNtripPort, netRtkNtripPwd, netRtkNtripUser);
    }
    // id still holds the value from the last assignment before the break. For example, if only the
    // port field is absent, the first six lookups succeed, id is R.id.net_rtk_ntrip_port, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
