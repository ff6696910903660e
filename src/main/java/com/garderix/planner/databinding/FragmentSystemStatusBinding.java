/*
 * Declares the typed binding for the system status layout, which exposes no views as fields and
 * only a bindable view model slot. Subclasses implement setViewModel, and getViewModel returns the
 * stored reference. Every static inflate and bind overload reaches ViewDataBinding.inflateInternal
 * or bind with R.layout.fragment_system_status, and the ones without a component argument use
 * DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.garderix.planner.R;

public abstract class FragmentSystemStatusBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Null until a subclass's setViewModel stores a value.
     */
    @Bindable
    protected com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel mViewModel;

    /**
     * Takes no view arguments, so nothing besides the root is handed to this class.
     */
    protected FragmentSystemStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel viewModel);
    @Nullable
    public com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSystemStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSystemStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding for whichever fragment_system_status variant was inflated, cast to
        // this type.
        return androidx.databinding.ViewDataBinding.<FragmentSystemStatusBinding>inflateInternal(inflater, R.layout.fragment_system_status, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSystemStatusBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSystemStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, so the caller must add the root to a hierarchy.
        return androidx.databinding.ViewDataBinding.<FragmentSystemStatusBinding>inflateInternal(inflater, R.layout.fragment_system_status, null, false, component);
    }
    public static FragmentSystemStatusBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSystemStatusBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_system_status.
        return (FragmentSystemStatusBinding)bind(component, view, R.layout.fragment_system_status);
    }
}
