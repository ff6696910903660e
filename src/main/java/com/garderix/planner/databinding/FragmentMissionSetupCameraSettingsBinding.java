/*
 * Declares the binding for the camera launch settings layout. It exposes a MultiSelectionView, a
 * RelativeLayout and a StandardMenuTitleView, and has one bindable variable, a
 * LaunchSettingsCameraViewModel, read through getViewModel. The static inflate and bind methods
 * route through ViewDataBinding with R.layout.fragment_mission_setup_camera_settings, and the
 * overloads without a component use DataBindingUtil's default one. setViewModel is left to the
 * subclass that the library returns, which stores the model in mViewModel.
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
import com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.LaunchSettingsCameraViewModel;

public abstract class FragmentMissionSetupCameraSettingsBinding extends ViewDataBinding {
    @NonNull
    public final MultiSelectionView multiSelectionView;
    @NonNull
    public final RelativeLayout rlLaunchMissionWarningBack;
    @NonNull
    public final StandardMenuTitleView titleView;
    /**
     * Null until the subclass's setViewModel stores a value, so callers of getViewModel must
     * handle null.
     */
    @Bindable
    protected LaunchSettingsCameraViewModel mViewModel;

    /**
     * Views are stored in the fields of the same name in parameter order, and _localFieldCount
     * goes unchanged to ViewDataBinding.
     */
    protected FragmentMissionSetupCameraSettingsBinding(Object _bindingComponent, View _root,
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

    @NonNull
    public static FragmentMissionSetupCameraSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. Passing a null root with attachToRoot false gives a detached
        // view tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionSetupCameraSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
        return ViewDataBinding.<FragmentMissionSetupCameraSettingsBinding>inflateInternal(inflater, R.layout.fragment_mission_setup_camera_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMissionSetupCameraSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionSetupCameraSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<FragmentMissionSetupCameraSettingsBinding>inflateInternal(inflater, R.layout.fragment_mission_setup_camera_settings, null, false, component);
    }

    @NonNull
    public static FragmentMissionSetupCameraSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionSetupCameraSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
        // The view given must be the root of this layout; the value from ViewDataBinding.bind is
        // cast to this type.
        return (FragmentMissionSetupCameraSettingsBinding)bind(component, view, R.layout.fragment_mission_setup_camera_settings);
    }
}
