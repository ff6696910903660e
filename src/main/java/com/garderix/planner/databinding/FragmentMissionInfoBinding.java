/*
 * Declares the abstract binding for the fragment_mission_info layout. It holds the seekbar view
 * and the MissionInfoViewModel variable, and leaves setViewModel to a subclass. The static inflate
 * and bind methods are the entry points. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that do, and those pass
 * R.layout.fragment_mission_info on to ViewDataBinding.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModel;

public abstract class FragmentMissionInfoBinding extends ViewDataBinding {

    /**
     * A subclass passes the count of observed fields and the seekbar it located. The seekbar is
     * stored once and never reassigned.
     */
    protected FragmentMissionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatSeekBar seekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekbar = seekbar;
    }

    /**
     * Subclasses store the model and trigger their own rebind. A null model is allowed.
     */
    public abstract void setViewModel(@Nullable MissionInfoViewModel viewModel);

    @Nullable
    public MissionInfoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * This is read by getViewModel and written by the subclass's setViewModel.
     */
    @Bindable
    @Nullable
    protected MissionInfoViewModel mViewModel;
    public final AppCompatSeekBar seekbar;

    @NonNull
    public static FragmentMissionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component stands in for the unused component argument, so the overloads
        // behave the same.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMissionInfoBinding>inflateInternal(inflater, R.layout.fragment_mission_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMissionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, this never attaches the inflated view.
        return ViewDataBinding.<FragmentMissionInfoBinding>inflateInternal(inflater, R.layout.fragment_mission_info, null, false, component);
    }

    @NonNull
    public static FragmentMissionInfoBinding bind(@NonNull View view) {
        // The view must come from the fragment_mission_info layout, because that layout id is what
        // the binding is looked up by.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMissionInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMissionInfoBinding)bind(component, view, R.layout.fragment_mission_info);
    }
}
