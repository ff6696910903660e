/*
 * Declares the binding type for the launch type layout. It holds the LaunchTypeHandler and leaves
 * storing and rebinding to subclasses through setHandler. Its static factories inflate or bind
 * R.layout.fragment_launch_type.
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
import com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler;

public abstract class FragmentLaunchTypeBinding extends ViewDataBinding {
  @Bindable
  protected LaunchTypeHandler mHandler;

  protected FragmentLaunchTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable LaunchTypeHandler handler);

  @Nullable
  public LaunchTypeHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentLaunchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overloads let a caller pass its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed to this class.
    return ViewDataBinding.<FragmentLaunchTypeBinding>inflateInternal(inflater, R.layout.fragment_launch_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<FragmentLaunchTypeBinding>inflateInternal(inflater, R.layout.fragment_launch_type, null, false, component);
  }

  public static FragmentLaunchTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view was inflated from
    // fragment_launch_type.
    return (FragmentLaunchTypeBinding)bind(component, view, R.layout.fragment_launch_type);
  }
}
