/*
 * Base binding type for the fragment_launch_safety layout: it holds the layout's id-bearing views
 * as public final fields and keeps the bound LaunchSafetyViewModel. The static inflate and bind
 * factories use the default binding component when none is given. Each factory ends in
 * inflateInternal or bind with the same layout id and returns the result as this type. A concrete
 * subclass must implement setViewModel.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.MultiSelectionView;
import com.garderix.planner.customui.StandardMenuTitleView;
import com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel;

public abstract class FragmentLaunchSafetyBinding extends ViewDataBinding {
  @NonNull
  public final TextView altitudeInUnits;

  @NonNull
  public final MultiSelectionView multiSelectionView;

  @NonNull
  public final RelativeLayout rlLaunchMissionWarningBack;

  @NonNull
  public final EditText rthAltitude;

  @NonNull
  public final StandardMenuTitleView titleView;

  /**
   * Kept for subclasses to set in setViewModel; getViewModel returns it and gives null until one
   * is set.
   */
  @Bindable
  protected LaunchSafetyViewModel mViewModel;

  protected FragmentLaunchSafetyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView altitudeInUnits, MultiSelectionView multiSelectionView,
      RelativeLayout rlLaunchMissionWarningBack, EditText rthAltitude,
      StandardMenuTitleView titleView) {
    // The local field count goes to the base class, which sizes its LiveData and observable watch
    // slots by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.altitudeInUnits = altitudeInUnits;
    this.multiSelectionView = multiSelectionView;
    this.rlLaunchMissionWarningBack = rlLaunchMissionWarningBack;
    this.rthAltitude = rthAltitude;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable LaunchSafetyViewModel viewModel);

  @Nullable
  public LaunchSafetyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLaunchSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The boolean decides whether the inflated root is added to the
    // given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_launch_safety and casts the resulting binding to this type. The given
    // parent is passed through with the attach flag.
    return ViewDataBinding.<FragmentLaunchSafetyBinding>inflateInternal(inflater, R.layout.fragment_launch_safety, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root
    // view itself.
    return ViewDataBinding.<FragmentLaunchSafetyBinding>inflateInternal(inflater, R.layout.fragment_launch_safety, null, false, component);
  }

  @NonNull
  public static FragmentLaunchSafetyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchSafetyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view comes from
    // fragment_launch_safety, the layout id passed in.
    return (FragmentLaunchSafetyBinding)bind(component, view, R.layout.fragment_launch_safety);
  }
}
