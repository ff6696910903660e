/*
 * Declares the typed binding for the launch setup layout. Four views are exposed as final fields,
 * and the setup view model sits in a bindable field set through the abstract setViewModel. Static
 * factories inflate or bind the layout. Each overload ends in a library call for
 * R.layout.fragment_launch_setup, and the default binding component is used where the caller
 * supplies none.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.StandardMenuTitleView;
import com.garderix.planner.customui.StepperDotsView;
import com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel;

public abstract class FragmentLaunchSetupBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout launchSetupContainer;

  @NonNull
  public final RelativeLayout rlStepper;

  @NonNull
  public final StepperDotsView stepperDots;

  @NonNull
  public final StandardMenuTitleView viewTitle;

  @Bindable
  protected LaunchSetupViewModel mViewModel;

  /**
   * The views are fixed here and cannot change afterwards; _localFieldCount tells the base class
   * how many observable slots the subclass tracks.
   */
  protected FragmentLaunchSetupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout launchSetupContainer, RelativeLayout rlStepper,
      StepperDotsView stepperDots, StandardMenuTitleView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.launchSetupContainer = launchSetupContainer;
    this.rlStepper = rlStepper;
    this.stepperDots = stepperDots;
    this.viewTitle = viewTitle;
  }

  public abstract void setViewModel(@Nullable LaunchSetupViewModel viewModel);

  @Nullable
  public LaunchSetupViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root gives layout parameters and, with attachToRoot true, also becomes the parent of the
   * inflated view.
   */
  @NonNull
  public static FragmentLaunchSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchSetupBinding>inflateInternal(inflater, R.layout.fragment_launch_setup, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by passing null and false, so attaching the root view is left to the
   * caller.
   */
  @NonNull
  public static FragmentLaunchSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchSetupBinding>inflateInternal(inflater, R.layout.fragment_launch_setup, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast in the two-argument form depends on
   * that.
   */
  public static FragmentLaunchSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchSetupBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLaunchSetupBinding)bind(component, view, R.layout.fragment_launch_setup);
  }
}
