/*
 * Exposes the single button of the horizontal tower calibration intro layout and sends inflate and
 * bind calls to the data binding library with that layout id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which do the work.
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

public abstract class HorizontalTowerCalibrationIntroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton introGotItButton;

  /**
   * The button is the only view field; _localFieldCount goes to the base class for its
   * observed-field tracking.
   */
  protected HorizontalTowerCalibrationIntroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  @NonNull
  public static HorizontalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.horizontal_tower_calibration_intro into root as
    // attachToRoot directs and returns the binding typed as this class.
    return ViewDataBinding.<HorizontalTowerCalibrationIntroBinding>inflateInternal(inflater, R.layout.horizontal_tower_calibration_intro, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<HorizontalTowerCalibrationIntroBinding>inflateInternal(inflater, R.layout.horizontal_tower_calibration_intro, null, false, component);
  }

  public static HorizontalTowerCalibrationIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalTowerCalibrationIntroBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout, because the lookup is keyed by its layout
    // id.
    return (HorizontalTowerCalibrationIntroBinding)bind(component, view, R.layout.horizontal_tower_calibration_intro);
  }
}
