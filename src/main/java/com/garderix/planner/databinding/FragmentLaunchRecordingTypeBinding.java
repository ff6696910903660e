/*
 * Base binding for the fragment_launch_recording_type layout. It exposes the warning row, the seek
 * bar and the title view as final fields, and it holds a LaunchRecordingTypeViewModel that a
 * concrete subclass sets through setViewModel. The static inflate overloads inflate the layout and
 * bind it, while bind attaches to a view that is already inflated. Overloads without a component
 * use DataBindingUtil's default component.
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
import com.garderix.planner.customui.DhSeekBar;
import com.garderix.planner.customui.StandardMenuTitleView;
import com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel;

public abstract class FragmentLaunchRecordingTypeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlLaunchMissionWarningBack;

  @NonNull
  public final DhSeekBar seekbar;

  @NonNull
  public final StandardMenuTitleView titleView;

  @Bindable
  protected LaunchRecordingTypeViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The three views are assigned once here and
   * never change afterwards.
   */
  protected FragmentLaunchRecordingTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlLaunchMissionWarningBack, DhSeekBar seekbar,
      StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlLaunchMissionWarningBack = rlLaunchMissionWarningBack;
    this.seekbar = seekbar;
    this.titleView = titleView;
  }

  /**
   * Implemented by the concrete binding, which stores the view model in mViewModel.
   */
  public abstract void setViewModel(@Nullable LaunchRecordingTypeViewModel viewModel);

  @Nullable
  public LaunchRecordingTypeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLaunchRecordingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater: root supplies layout params, and the view
    // is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchRecordingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchRecordingTypeBinding>inflateInternal(inflater, R.layout.fragment_launch_recording_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchRecordingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchRecordingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned view is not attached and has no parent layout
    // params.
    return ViewDataBinding.<FragmentLaunchRecordingTypeBinding>inflateInternal(inflater, R.layout.fragment_launch_recording_type, null, false, component);
  }

  public static FragmentLaunchRecordingTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchRecordingTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_launch_recording_type, because that layout id is what
    // bind is given and the result is cast to this type.
    return (FragmentLaunchRecordingTypeBinding)bind(component, view, R.layout.fragment_launch_recording_type);
  }
}
