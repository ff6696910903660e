/*
 * Declares the binding for the fragment_launch_settings layout. It holds a TextView and a
 * DhSeekBar from that layout and a bindable LaunchSettingsHandler, which a concrete subclass
 * stores through setHandler. The static inflate methods build a new view tree from the layout and
 * bind it, while bind attaches to a view that already exists. The shorter overloads pass
 * DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler;

public abstract class FragmentLaunchSettingsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView missionSummary;
    @NonNull
    public final com.garderix.planner.customui.DhSeekBar seekbar;
    // variables
    @Bindable
    protected LaunchSettingsHandler mHandler;

    /**
     * _localFieldCount tells the base class how many observer slots the subclass uses.
     */
    protected FragmentLaunchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView missionSummary
        , com.garderix.planner.customui.DhSeekBar seekbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.missionSummary = missionSummary;
        this.seekbar = seekbar;
    }

    public abstract void setHandler(@Nullable LaunchSettingsHandler Handler);

    /**
     * Returns null until a handler has been stored in mHandler.
     */
    @Nullable
    public LaunchSettingsHandler getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentLaunchSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLaunchSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id selects which binding is built, and the result is typed as this class.
        return ViewDataBinding.<FragmentLaunchSettingsBinding>inflateInternal(inflater, com.garderix.planner.R.layout.fragment_launch_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLaunchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLaunchSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the root view itself.
        return ViewDataBinding.<FragmentLaunchSettingsBinding>inflateInternal(inflater, com.garderix.planner.R.layout.fragment_launch_settings, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentLaunchSettingsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLaunchSettingsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding found or created for the view under fragment_launch_settings.
        return (FragmentLaunchSettingsBinding)bind(bindingComponent, view, com.garderix.planner.R.layout.fragment_launch_settings);
    }
}
