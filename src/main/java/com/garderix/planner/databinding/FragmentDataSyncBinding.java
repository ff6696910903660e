/*
 * Binds the fragment_data_sync layout to typed view references and holds a DataSyncViewModel slot.
 * The static inflate and bind overloads give ViewDataBinding this layout's id and return the
 * binding it produces, cast or typed to this class. The subclass finds the views and passes them
 * to the protected constructor, which stores them in final fields. The model is read through
 * getViewModel and written through the subclass's setViewModel.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.datasync.DataSyncItemView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModel;

public abstract class FragmentDataSyncBinding extends ViewDataBinding {
  /**
   * The subclass's constructor supplies each of these fields once, from its bindings array. A view
   * removed from the layout therefore has to be removed from that constructor call too.
   */
  @NonNull
  public final DataSyncItemView droneProfilesSyncView;

  @NonNull
  public final DataSyncItemView guidancesSyncView;

  @NonNull
  public final DataSyncItemView inspectionFindingsSyncView;

  @NonNull
  public final DataSyncItemView inspectionReportsSyncView;

  @NonNull
  public final DataSyncItemView inspectionStandardsSyncView;

  @NonNull
  public final DataSyncItemView launchSettingsProfilesSyncView;

  @NonNull
  public final DataSyncItemView metadataSyncView;

  @NonNull
  public final DataSyncItemView planningProfilesSyncView;

  @NonNull
  public final DataSyncItemView settingsSyncView;

  @NonNull
  public final DataSyncItemView siteSyncView;

  @NonNull
  public final DataSyncItemView templateMissionsSyncView;

  @NonNull
  public final TextView tvSyncAllButton;

  @NonNull
  public final StandardMenuTitleView viewStandardTitleView;

  @Bindable
  protected DataSyncViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view arguments come in field-name order, not in the index order of the subclass's bindings
   * array, so callers must keep to this parameter order.
   */
  protected FragmentDataSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DataSyncItemView droneProfilesSyncView, DataSyncItemView guidancesSyncView,
      DataSyncItemView inspectionFindingsSyncView, DataSyncItemView inspectionReportsSyncView,
      DataSyncItemView inspectionStandardsSyncView,
      DataSyncItemView launchSettingsProfilesSyncView, DataSyncItemView metadataSyncView,
      DataSyncItemView planningProfilesSyncView, DataSyncItemView settingsSyncView,
      DataSyncItemView siteSyncView, DataSyncItemView templateMissionsSyncView,
      TextView tvSyncAllButton, StandardMenuTitleView viewStandardTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.droneProfilesSyncView = droneProfilesSyncView;
    this.guidancesSyncView = guidancesSyncView;
    this.inspectionFindingsSyncView = inspectionFindingsSyncView;
    this.inspectionReportsSyncView = inspectionReportsSyncView;
    this.inspectionStandardsSyncView = inspectionStandardsSyncView;
    this.launchSettingsProfilesSyncView = launchSettingsProfilesSyncView;
    this.metadataSyncView = metadataSyncView;
    this.planningProfilesSyncView = planningProfilesSyncView;
    this.settingsSyncView = settingsSyncView;
    this.siteSyncView = siteSyncView;
    this.templateMissionsSyncView = templateMissionsSyncView;
    this.tvSyncAllButton = tvSyncAllButton;
    this.viewStandardTitleView = viewStandardTitleView;
  }

  /**
   * Abstract, so the concrete binding decides whether assigning a model also marks flags or
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable DataSyncViewModel viewModel);

  @Nullable
  public DataSyncViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default binding component. As in LayoutInflater.inflate, when
   * attachToRoot is false the root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static FragmentDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument types the result, so no cast is needed here, unlike in bind below.
    return ViewDataBinding.<FragmentDataSyncBinding>inflateInternal(inflater, R.layout.fragment_data_sync, root, attachToRoot, component);
  }

  /**
   * No parent is given: the inflated root comes back unattached, with no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentDataSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDataSyncBinding>inflateInternal(inflater, R.layout.fragment_data_sync, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_data_sync instead of inflating a new one.
   */
  @NonNull
  public static FragmentDataSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDataSyncBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_data_sync, because ViewDataBinding.bind
    // resolves the binding from this layout id.
    return (FragmentDataSyncBinding)bind(component, view, R.layout.fragment_data_sync);
  }
}
