/*
 * Declares the data-binding contract for the dialog_wind_turbine_name layout, carrying a bindable
 * SimpleAssetHandler variable. The inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads that take one. Those
 * overloads pass the layout id to ViewDataBinding, which creates the concrete subclass that
 * implements setHandler.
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
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler;

public abstract class DialogWindTurbineNameBinding extends ViewDataBinding {
  /**
   * Backing field for the handler variable; it stays null until setHandler is called, and
   * getHandler returns it as it is.
   */
  @Bindable
  protected SimpleAssetHandler mHandler;

  protected DialogWindTurbineNameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is passed through so ViewDataBinding can size its tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract because the subclass that ViewDataBinding creates stores the handler and triggers the
   * rebinding of expressions that use it.
   */
  public abstract void setHandler(@Nullable SimpleAssetHandler handler);

  @Nullable
  public SimpleAssetHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static DialogWindTurbineNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWindTurbineNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding that matches it, with
    // attachToRoot passed through unchanged.
    return ViewDataBinding.<DialogWindTurbineNameBinding>inflateInternal(inflater, R.layout.dialog_wind_turbine_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWindTurbineNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWindTurbineNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWindTurbineNameBinding>inflateInternal(inflater, R.layout.dialog_wind_turbine_name, null, false, component);
  }

  public static DialogWindTurbineNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWindTurbineNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so ViewDataBinding can check the view against this layout before the
    // result is cast to this type.
    return (DialogWindTurbineNameBinding)bind(component, view, R.layout.dialog_wind_turbine_name);
  }
}
