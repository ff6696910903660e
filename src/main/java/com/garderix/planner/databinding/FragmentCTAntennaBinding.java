/*
 * Declares the typed views and the bindable CTAntennaViewModel for the fragment_c_t_antenna
 * layout, plus static factories that inflate or bind it. Three PlanningDoubleInput fields, a
 * colour picker and a title view are passed in already resolved by a concrete subclass.
 * setViewModel is left abstract, and getViewModel returns the protected mViewModel field.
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
import com.garderix.planner.customui.other.ColorPickerView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.customui.planning.PlanningDoubleInput;
import com.garderix.planner.screens.maptools.celltower.antenna.viewmodel.CTAntennaViewModel;

/**
 * Abstract because the subclass owns the bindings array and the logic that pushes view model
 * values into these views.
 */
public abstract class FragmentCTAntennaBinding extends ViewDataBinding {
  @NonNull
  public final PlanningDoubleInput altitudeEnd;

  @NonNull
  public final PlanningDoubleInput altitudeStart;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final PlanningDoubleInput radius;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Protected so a subclass setter can write it; it stays null until set.
   */
  @Bindable
  protected CTAntennaViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the five views arrive
   * already cast.
   */
  protected FragmentCTAntennaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlanningDoubleInput altitudeEnd, PlanningDoubleInput altitudeStart, ColorPickerView colorPicker,
      PlanningDoubleInput radius, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.altitudeEnd = altitudeEnd;
    this.altitudeStart = altitudeStart;
    this.colorPicker = colorPicker;
    this.radius = radius;
    this.title = title;
  }

  /**
   * A concrete subclass decides how a new view model is stored and when the views are refreshed.
   */
  public abstract void setViewModel(@Nullable CTAntennaViewModel viewModel);

  @Nullable
  public CTAntennaViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot has its usual LayoutInflater meaning.
   */
  @NonNull
  public static FragmentCTAntennaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCTAntennaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_c_t_antenna and binds it in one step; the overload is marked
    // deprecated in favour of the one without a component.
    return ViewDataBinding.<FragmentCTAntennaBinding>inflateInternal(inflater, R.layout.fragment_c_t_antenna, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCTAntennaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the root gets no container layout params until attached.
   */
  @NonNull
  @Deprecated
  public static FragmentCTAntennaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCTAntennaBinding>inflateInternal(inflater, R.layout.fragment_c_t_antenna, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static FragmentCTAntennaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCTAntennaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.fragment_c_t_antenna, which maps to
    // this binding type.
    return (FragmentCTAntennaBinding)bind(component, view, R.layout.fragment_c_t_antenna);
  }
}
