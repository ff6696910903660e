/*
 * Declares the binding type for the inspection options layout and holds its
 * InspectionOptionsHandler variable. The inflate and bind overloads all pass
 * R.layout.fragment_inspection_options to ViewDataBinding.inflateInternal or bind and cast the
 * result to this type. A subclass must implement setHandler so that a new handler reaches the
 * views and their observed state.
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
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler;

/**
 * Views and variables of fragment_inspection_options.xml: the mission catalog and its menu button; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentInspectionOptionsBinding extends ViewDataBinding {
  @Bindable
  protected InspectionOptionsHandler mHandler;

  /**
   * _localFieldCount is how many observable fields the subclass may register; the implementation
   * passes 1 for the handler's LiveData.
   */
  protected FragmentInspectionOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A new handler also changes which LiveData the implementation observes on its next bind.
   */
  public abstract void setHandler(@Nullable InspectionOptionsHandler handler);

  @Nullable
  public InspectionOptionsHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentInspectionOptionsBinding>inflateInternal(inflater, R.layout.fragment_inspection_options, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and leaves the view unattached.
    return ViewDataBinding.<FragmentInspectionOptionsBinding>inflateInternal(inflater, R.layout.fragment_inspection_options, null, false, component);
  }

  public static FragmentInspectionOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInspectionOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from fragment_inspection_options.
    return (FragmentInspectionOptionsBinding)bind(component, view, R.layout.fragment_inspection_options);
  }
}
