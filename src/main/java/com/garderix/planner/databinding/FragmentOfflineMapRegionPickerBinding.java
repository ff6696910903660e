/*
 * Declares the binding for the offline map region picker layout. It exposes the root
 * ConstraintLayout and three included-layout bindings as final fields, holds the fragment and view
 * model variables, and leaves their setters to a concrete subclass. The static inflate and bind
 * methods go through ViewDataBinding with the fragment_offline_map_region_picker layout id, which
 * builds the concrete binding. Overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.menu.offlineregionpicker.OfflineMapRegionPickerFragment;
import com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModel;

public abstract class FragmentOfflineMapRegionPickerBinding extends ViewDataBinding {
  @NonNull
  public final DownloadMapButtonBinding buttonDownloadMapRegion;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SetOfflineMapNameDialogBinding setMapNameLayout;

  @NonNull
  public final DownloadMapPromptBinding textDownloadMapPrompt;

  /**
   * Assigned by the subclass's setFragment; the subclass's click handler reads it when a click
   * arrives.
   */
  @Bindable
  protected OfflineMapRegionPickerFragment mFragment;

  /**
   * Assigned by the subclass's setViewModel and read at click time in the same way as mFragment.
   */
  @Bindable
  protected OfflineRegionPickerViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The four view fields
   * are assigned once here and never change afterwards.
   */
  protected FragmentOfflineMapRegionPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DownloadMapButtonBinding buttonDownloadMapRegion,
      ConstraintLayout rootLayout, SetOfflineMapNameDialogBinding setMapNameLayout,
      DownloadMapPromptBinding textDownloadMapPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDownloadMapRegion = buttonDownloadMapRegion;
    this.rootLayout = rootLayout;
    this.setMapNameLayout = setMapNameLayout;
    this.textDownloadMapPrompt = textDownloadMapPrompt;
  }

  public abstract void setFragment(@Nullable OfflineMapRegionPickerFragment fragment);

  @Nullable
  public OfflineMapRegionPickerFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable OfflineRegionPickerViewModel viewModel);

  @Nullable
  public OfflineRegionPickerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The layout is inflated with root as parent; it is attached to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentOfflineMapRegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfflineMapRegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentOfflineMapRegionPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_offline_map_region_picker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, then builds the binding with the default
   * component.
   */
  @NonNull
  public static FragmentOfflineMapRegionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfflineMapRegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentOfflineMapRegionPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_offline_map_region_picker, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout in its binding, using the default
   * component.
   */
  @NonNull
  public static FragmentOfflineMapRegionPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfflineMapRegionPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOfflineMapRegionPickerBinding)bind(component, view, R.layout.fragment_offline_map_region_picker);
  }
}
