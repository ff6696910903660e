/*
 * Declares the binding type for the fragment_location_request layout. It holds the map container
 * and title views, and it stores a LocationRequestViewModel for a concrete subclass to bind.
 * Static inflate and bind factories obtain the concrete binding through ViewDataBinding.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModel;

public abstract class FragmentLocationRequestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Bindable view-model field. Applying a change is left to setViewModel in the concrete binding.
   */
  @Bindable
  protected LocationRequestViewModel mViewModel;

  /**
   * The views arrive already resolved by the caller, and _localFieldCount sizes the observer slots
   * passed to ViewDataBinding.
   */
  protected FragmentLocationRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout mapContainer, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapContainer = mapContainer;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable LocationRequestViewModel viewModel);

  @Nullable
  public LocationRequestViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component use DataBindingUtil's default component. Every inflate path
   * loads the same layout id, and the forms without a parent never attach to one.
   */
  @NonNull
  public static FragmentLocationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationRequestBinding>inflateInternal(inflater, R.layout.fragment_location_request, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationRequestBinding>inflateInternal(inflater, R.layout.fragment_location_request, null, false, component);
  }

  @NonNull
  public static FragmentLocationRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one, and casts the
   * result to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentLocationRequestBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLocationRequestBinding)bind(component, view, R.layout.fragment_location_request);
  }
}
