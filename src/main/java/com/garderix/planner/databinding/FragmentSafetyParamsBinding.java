/*
 * Declares the views of the launch safety parameters layout as public non-null fields: a
 * multi-selection view, a warning background layout, a return-to-home altitude input with its text
 * input layout, and a title view. It also holds the LaunchSafetyViewModel it binds to. The inflate
 * and bind overloads without a component fetch DataBindingUtil's default component and delegate to
 * deprecated overloads that inflate or bind R.layout.fragment_safety_params and return the result
 * as this type. setViewModel is abstract, so a subclass decides how a new view model updates the
 * views.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.MultiSelectionView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentSafetyParamsBinding extends ViewDataBinding {
  /**
   * All view fields are final and assigned only in the constructor.
   */
  @NonNull
  public final MultiSelectionView multiSelectionView;

  @NonNull
  public final RelativeLayout rlLaunchMissionWarningBack;

  /**
   * The altitude text field sits inside rthAltitudeLayout, which is held separately below.
   */
  @NonNull
  public final TextInputEditText rthAltitude;

  @NonNull
  public final TextInputLayout rthAltitudeLayout;

  @NonNull
  public final StandardMenuTitleView titleView;

  @Bindable
  protected LaunchSafetyViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass may
   * register.
   */
  protected FragmentSafetyParamsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiSelectionView multiSelectionView,
      RelativeLayout rlLaunchMissionWarningBack, TextInputEditText rthAltitude,
      TextInputLayout rthAltitudeLayout, StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiSelectionView = multiSelectionView;
    this.rlLaunchMissionWarningBack = rlLaunchMissionWarningBack;
    this.rthAltitude = rthAltitude;
    this.rthAltitudeLayout = rthAltitudeLayout;
    this.titleView = titleView;
  }

  /**
   * Null until a view model has been set, or after null was set.
   */
  @Nullable
  public LaunchSafetyViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LaunchSafetyViewModel viewModel);

  @NonNull
  public static FragmentSafetyParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSafetyParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root view detached.
    return ViewDataBinding.<FragmentSafetyParamsBinding>inflateInternal(inflater, R.layout.fragment_safety_params, null, false, component);
  }

  @NonNull
  public static FragmentSafetyParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSafetyParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged along with this layout id.
    return ViewDataBinding.<FragmentSafetyParamsBinding>inflateInternal(inflater, R.layout.fragment_safety_params, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSafetyParamsBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSafetyParamsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id, so the view must come from fragment_safety_params.
    return (FragmentSafetyParamsBinding)bind(component, view, R.layout.fragment_safety_params);
  }
}
