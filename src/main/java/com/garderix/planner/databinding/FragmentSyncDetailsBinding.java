/*
 * Declares the typed binding for the sync details layout. It exposes the standard title view and a
 * bindable view model slot whose setter each subclass implements. The static inflate and bind
 * overloads all route to ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_sync_details, and the shorter ones add DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.garderix.planner.R;

public abstract class FragmentSyncDetailsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.garderix.planner.customui.other.StandardMenuTitleView viewStandardTitleView;
    /**
     * The subclass's executeBindings reads this slot to fill the count text views; getViewModel
     * returns it as stored, which is null before any view model is set.
     */
    @Bindable
    protected com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModel mViewModel;

    protected FragmentSyncDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garderix.planner.customui.other.StandardMenuTitleView viewStandardTitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewStandardTitleView = viewStandardTitleView;
    }
    public abstract void setViewModel(@Nullable com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModel viewModel);
    @Nullable
    public com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSyncDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSyncDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding for whichever fragment_sync_details variant was inflated, cast to
        // this type.
        return androidx.databinding.ViewDataBinding.<FragmentSyncDetailsBinding>inflateInternal(inflater, R.layout.fragment_sync_details, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSyncDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSyncDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching; the caller adds the root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentSyncDetailsBinding>inflateInternal(inflater, R.layout.fragment_sync_details, null, false, component);
    }
    public static FragmentSyncDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSyncDetailsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_sync_details.
        return (FragmentSyncDetailsBinding)bind(component, view, R.layout.fragment_sync_details);
    }
}
