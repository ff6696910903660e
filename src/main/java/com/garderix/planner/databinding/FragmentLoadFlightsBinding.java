/*
 * Exposes the list and title views of the fragment_load_flights layout and keeps that screen's two
 * bindable values: a LoadFlightsViewModel and the FlightsAdapter for the list. The static
 * factories inflate or bind the layout through ViewDataBinding with its layout id. The subclass
 * implements the two abstract setters, which store a value and schedule a rebind.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.loadflights.FlightsAdapter;
import com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModel;

public abstract class FragmentLoadFlightsBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView rvFlights;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected LoadFlightsViewModel mViewModel;

  /**
   * This has its own setter and getter, separate from mViewModel, and getAdapter returns null
   * until setAdapter is called.
   */
  @Bindable
  protected FlightsAdapter mAdapter;

  /**
   * rvFlights and title come in already found in the inflated view tree, and this constructor only
   * stores them.
   */
  protected FragmentLoadFlightsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFlights, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFlights = rvFlights;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable LoadFlightsViewModel viewModel);

  @Nullable
  public LoadFlightsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable FlightsAdapter adapter);

  @Nullable
  public FlightsAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentLoadFlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadFlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both root-taking inflate overloads end here, and the layout id decides which layout is
    // inflated.
    return ViewDataBinding.<FragmentLoadFlightsBinding>inflateInternal(inflater, R.layout.fragment_load_flights, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadFlightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadFlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and not attached, so the caller adds the returned root
    // to a container.
    return ViewDataBinding.<FragmentLoadFlightsBinding>inflateInternal(inflater, R.layout.fragment_load_flights, null, false, component);
  }

  public static FragmentLoadFlightsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadFlightsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_load_flights, and the result of ViewDataBinding's bind is
    // cast to this class.
    return (FragmentLoadFlightsBinding)bind(component, view, R.layout.fragment_load_flights);
  }
}
