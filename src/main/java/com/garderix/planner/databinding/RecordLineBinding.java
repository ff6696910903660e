/*
 * Typed binding for the record_line layout that carries one bindable RecordFromFlightViewModel.
 * Instances come from the static inflate or bind overloads. Overloads without a component argument
 * pass DataBindingUtil's default component to their sibling, and the sibling gives
 * R.layout.record_line to the library. Storing the model and scheduling the rebind are left to the
 * concrete setViewModel.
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
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel;

public abstract class RecordLineBinding extends ViewDataBinding {
  @Bindable
  protected RecordFromFlightViewModel mViewModel;

  protected RecordLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model here and schedule a rebind so the view state follows the new
   * model.
   */
  public abstract void setViewModel(@Nullable RecordFromFlightViewModel viewModel);

  @Nullable
  public RecordFromFlightViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RecordLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<RecordLineBinding>inflateInternal(inflater, R.layout.record_line, root, attachToRoot, component);
  }

  @NonNull
  public static RecordLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecordLineBinding>inflateInternal(inflater, R.layout.record_line, null, false, component);
  }

  @NonNull
  public static RecordLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a record_line layout.
    return (RecordLineBinding)bind(component, view, R.layout.record_line);
  }
}
