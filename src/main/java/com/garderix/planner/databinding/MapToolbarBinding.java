/*
 * Abstract binding for the map_toolbar layout that holds one bindable MapViewModel, which a
 * subclass applies through setViewModel. All inflate and bind factories delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.map_toolbar. The overloads
 * that take no component pass DataBindingUtil's default component.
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

import com.garderix.planner.R;
import com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel;

public abstract class MapToolbarBinding extends ViewDataBinding {
  /**
   * Holds the view model last passed to the subclass setter. It is null until one is set.
   */
  @Bindable
  protected MapViewModel mViewModel;

  protected MapToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model and schedule a rebind, which executes later rather than during
   * this call.
   */
  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MapToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, LayoutInflater adds the new view to root. Otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<MapToolbarBinding>inflateInternal(inflater, R.layout.map_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static MapToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MapToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the view detached and skips the layout parameters
    // of its XML root.
    return ViewDataBinding.<MapToolbarBinding>inflateInternal(inflater, R.layout.map_toolbar, null, false, component);
  }

  @NonNull
  public static MapToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MapToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding returned is the one created for R.layout.map_toolbar.
    return (MapToolbarBinding)bind(component, view, R.layout.map_toolbar);
  }
}
