/*
 * Declares the views and view-model slot shared by every binding of the camera-type layout, with
 * static factories that inflate or bind that layout. Concrete subclasses implement setViewModel,
 * and getViewModel returns whatever mViewModel holds. Each overload without a component argument
 * delegates to its deprecated sibling, passing DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel;

public abstract class FragmentCameraTypeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cameraLensTypeOptions;

    @NonNull
    public final LinearLayout photoFileFormatOptions;

    @NonNull
    public final StandardMenuTitleView titleView;

    @NonNull
    public final LinearLayout whiteBalanceOptions;

    /**
     * Returned as-is by getViewModel, so it stays null until it is assigned.
     */
    @Bindable
    protected LaunchCameraTypeViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass will register; the four
     * views are stored exactly as passed.
     */
    protected FragmentCameraTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull LinearLayout cameraLensTypeOptions, @NonNull LinearLayout photoFileFormatOptions,
            @NonNull StandardMenuTitleView titleView, @NonNull LinearLayout whiteBalanceOptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraLensTypeOptions = cameraLensTypeOptions;
        this.photoFileFormatOptions = photoFileFormatOptions;
        this.titleView = titleView;
        this.whiteBalanceOptions = whiteBalanceOptions;
    }

    public abstract void setViewModel(@Nullable LaunchCameraTypeViewModel vM);

    @Nullable
    public LaunchCameraTypeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCameraTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_camera_type and returns the binding for the new views; root
        // and attachToRoot keep their LayoutInflater meaning.
        return ViewDataBinding.<FragmentCameraTypeBinding>inflateInternal(inflater, R.layout.fragment_camera_type, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCameraTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        return ViewDataBinding.<FragmentCameraTypeBinding>inflateInternal(inflater, R.layout.fragment_camera_type, null, false, component);
    }

    public static FragmentCameraTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view being the root of fragment_camera_type.
        return (FragmentCameraTypeBinding)bind(component, view, R.layout.fragment_camera_type);
    }
}
