/*
 * Declares the typed binding for the camera settings layout. Three views are exposed as final
 * fields, and the view model sits in a bindable field that a subclass sets through setViewModel.
 * Static factories create instances. Every inflate and bind overload ends in a library call for
 * R.layout.fragment_launch_settings_camera, and the default binding component is filled in where
 * the caller gives none.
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
import com.garderix.planner.customui.MultiSelectionView;
import com.garderix.planner.customui.StandardMenuTitleView;
import com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModel;

public abstract class FragmentLaunchSettingsCameraBinding extends ViewDataBinding {
  @NonNull
  public final MultiSelectionView multiSelectionView;

  @NonNull
  public final RelativeLayout rlLaunchMissionWarningBack;

  @NonNull
  public final StandardMenuTitleView titleView;

  @Bindable
  protected LaunchSettingsCameraViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the view fields are
   * assigned only here and cannot change afterwards.
   */
  protected FragmentLaunchSettingsCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiSelectionView multiSelectionView,
      RelativeLayout rlLaunchMissionWarningBack, StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiSelectionView = multiSelectionView;
    this.rlLaunchMissionWarningBack = rlLaunchMissionWarningBack;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable LaunchSettingsCameraViewModel viewModel);

  @Nullable
  public LaunchSettingsCameraViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, also receives the inflated
   * view as a child.
   */
  @NonNull
  public static FragmentLaunchSettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchSettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchSettingsCameraBinding>inflateInternal(inflater, R.layout.fragment_launch_settings_camera, root, attachToRoot, component);
  }

  /**
   * This form inflates with no parent, passing null and false, so the caller must attach the
   * returned root view itself.
   */
  @NonNull
  public static FragmentLaunchSettingsCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchSettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchSettingsCameraBinding>inflateInternal(inflater, R.layout.fragment_launch_settings_camera, null, false, component);
  }

  /**
   * bind wraps a view already inflated from this layout, and the cast in the two-argument form
   * depends on that layout.
   */
  public static FragmentLaunchSettingsCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchSettingsCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLaunchSettingsCameraBinding)bind(component, view, R.layout.fragment_launch_settings_camera);
  }
}
