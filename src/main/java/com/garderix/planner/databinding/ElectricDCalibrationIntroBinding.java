/*
 * Wraps the electric_d_calibration_intro layout in a data binding object that exposes its one
 * button as a field. Every inflate and bind overload ends in the data binding library's
 * inflateInternal or bind with this layout's id, so callers never look the button up by id.
 * Overloads without a component argument pass DataBindingUtil's default component.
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

public abstract class ElectricDCalibrationIntroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton introGotItButton;

  /**
   * Takes the button the library has already found and keeps it; the other three arguments pass
   * straight to ViewDataBinding.
   */
  protected ElectricDCalibrationIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  @NonNull
  public static ElectricDCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElectricDCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type parameter only fixes the static type, so this relies on the layout id matching this
    // binding type.
    return ViewDataBinding.<ElectricDCalibrationIntroBinding>inflateInternal(inflater, R.layout.electric_d_calibration_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ElectricDCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElectricDCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ElectricDCalibrationIntroBinding>inflateInternal(inflater, R.layout.electric_d_calibration_intro, null, false, component);
  }

  public static ElectricDCalibrationIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ElectricDCalibrationIntroBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from electric_d_calibration_intro.
    return (ElectricDCalibrationIntroBinding)bind(component, view, R.layout.electric_d_calibration_intro);
  }
}
