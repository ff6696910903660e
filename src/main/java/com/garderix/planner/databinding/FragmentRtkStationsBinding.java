/*
 * Declares the views of the RTK stations screen, which are a station list, a search button with
 * its surrounding layout, a progress bar and a title, together with the RtkStationsViewModel it
 * binds to. The static inflate and bind overloads without a component fetch DataBindingUtil's
 * default component and delegate to deprecated overloads that inflate or bind
 * R.layout.fragment_rtk_stations. setViewModel is left abstract for the subclass that tracks
 * changes.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModel;

public abstract class FragmentRtkStationsBinding extends ViewDataBinding {
  @NonNull
  public final NotAnimatedRecyclerView rtkStations;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final LinearLayout searchButtonLayout;

  @NonNull
  public final ProgressBar searchLoading;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected RtkStationsViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding; the views are stored as final fields in the order
   * given.
   */
  protected FragmentRtkStationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotAnimatedRecyclerView rtkStations, TextView searchButton, LinearLayout searchButtonLayout,
      ProgressBar searchLoading, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtkStations = rtkStations;
    this.searchButton = searchButton;
    this.searchButtonLayout = searchButtonLayout;
    this.searchLoading = searchLoading;
    this.title = title;
  }

  /**
   * Null until a view model has been set.
   */
  @Nullable
  public RtkStationsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable RtkStationsViewModel viewModel);

  @NonNull
  public static FragmentRtkStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRtkStationsBinding>inflateInternal(inflater, R.layout.fragment_rtk_stations, null, false, component);
  }

  @NonNull
  public static FragmentRtkStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same layout id as the other inflate paths, with root and attachToRoot passed through
    // unchanged.
    return ViewDataBinding.<FragmentRtkStationsBinding>inflateInternal(inflater, R.layout.fragment_rtk_stations, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRtkStationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkStationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_rtk_stations.
    return (FragmentRtkStationsBinding)bind(component, view, R.layout.fragment_rtk_stations);
  }
}
