/*
 * Declares the data-binding class for dialog_pole_name, carrying one variable, an
 * ElectricTransmissionLinesHandler. Subclasses implement setHandler and perform the binding. Every
 * static factory goes through ViewDataBinding, with inflate passing the layout id to
 * inflateInternal and bind passing the view and layout id to ViewDataBinding.bind. Overloads
 * without a component use DataBindingUtil.getDefaultComponent.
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
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler;

/**
 * Views and variables of dialog_pole_name.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class DialogPoleNameBinding extends ViewDataBinding {
  /**
   * Set only through the subclass's setHandler; getHandler returns it as is, so it is null until a
   * handler is set.
   */
  @Bindable
  protected ElectricTransmissionLinesHandler mHandler;

  /**
   * _localFieldCount is handed straight to ViewDataBinding as the number of observable slots the
   * subclass tracks.
   */
  protected DialogPoleNameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable ElectricTransmissionLinesHandler handler);

  @Nullable
  public ElectricTransmissionLinesHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static DialogPoleNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns whatever was registered with
    // DataBindingUtil.setDefaultComponent, or null when nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPoleNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPoleNameBinding>inflateInternal(inflater, R.layout.dialog_pole_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPoleNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPoleNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, but with a null parent and no attaching.
    return ViewDataBinding.<DialogPoleNameBinding>inflateInternal(inflater, R.layout.dialog_pole_name, null, false, component);
  }

  public static DialogPoleNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPoleNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding created for this layout id is a DialogPoleNameBinding. A
    // view not inflated from dialog_pole_name does not yield this type.
    return (DialogPoleNameBinding)bind(component, view, R.layout.dialog_pole_name);
  }
}
