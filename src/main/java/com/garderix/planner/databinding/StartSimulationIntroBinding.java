/*
 * Declares the data-binding base class for the start_simulation_intro layout, exposing its
 * introGotItButton. Every inflate and bind overload passes the layout id to ViewDataBinding and
 * returns the result as this type. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent() and then call the deprecated Object-typed variants.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public abstract class StartSimulationIntroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton introGotItButton;

  /**
   * _localFieldCount is handed straight to ViewDataBinding as the number of observable slots a
   * concrete binding will track.
   */
  protected StartSimulationIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  @NonNull
  public static StartSimulationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's root and attach flag through unchanged, adding only the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static StartSimulationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload produces the start_simulation_intro
    // tree.
    return ViewDataBinding.<StartSimulationIntroBinding>inflateInternal(inflater, R.layout.start_simulation_intro, root, attachToRoot, component);
  }

  @NonNull
  public static StartSimulationIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static StartSimulationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach mean the new view is not attached and receives no parent
    // layout params.
    return ViewDataBinding.<StartSimulationIntroBinding>inflateInternal(inflater, R.layout.start_simulation_intro, null, false, component);
  }

  public static StartSimulationIntroBinding bind(@NonNull View view) {
    // Adds the default component and delegates to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static StartSimulationIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is bound against this layout id, and the result is cast to this class.
    return (StartSimulationIntroBinding)bind(component, view, R.layout.start_simulation_intro);
  }
}
