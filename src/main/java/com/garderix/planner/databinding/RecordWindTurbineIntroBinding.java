/*
 * Gives typed access to the record_wind_turbine_intro layout, which binds no variables. Its one
 * named view, introGotItButton, is set once through the constructor and is exposed as a public
 * field. The static inflate and bind methods create the layout or attach to an existing one,
 * always through R.layout.record_wind_turbine_intro.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public abstract class RecordWindTurbineIntroBinding extends ViewDataBinding {
  /**
   * The binding sets no listener on this button, so any click handling has to be added through
   * this field.
   */
  @NonNull
  public final MaterialButton introGotItButton;

  protected RecordWindTurbineIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters and the view stays
   * unattached.
   */
  public static RecordWindTurbineIntroBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordWindTurbineIntroBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<RecordWindTurbineIntroBinding>inflateInternal(inflater, R.layout.record_wind_turbine_intro, root, attachToRoot, component);
  }

  public static RecordWindTurbineIntroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordWindTurbineIntroBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and false, the caller must add binding.getRoot() to a container itself.
    return ViewDataBinding.<RecordWindTurbineIntroBinding>inflateInternal(inflater, R.layout.record_wind_turbine_intro, null, false, component);
  }

  public static RecordWindTurbineIntroBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordWindTurbineIntroBinding bind(View view, Object component) {
    // The cast requires view to be the root of a record_wind_turbine_intro layout.
    return (RecordWindTurbineIntroBinding)bind(component, view, R.layout.record_wind_turbine_intro);
  }
}
