/*
 * Declares the views and bindable variables of the flight-logs layout, together with the static
 * entry points that create the binding; the concrete subclass supplies the setters and the update
 * logic. Every inflate and bind overload ends in ViewDataBinding with the fragment_flight_logs
 * layout. The overloads that take no component pass DataBindingUtil's default one. The two views
 * are fixed at construction, while the view model and adapter live in protected fields that the
 * subclass writes and the getters return.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.menu.flightlogs.FlightLogAdapter;
import com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel;

public abstract class FragmentFlightLogsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMain;
    @NonNull
    public final com.garderix.planner.customui.other.StandardMenuTitleView titleView;

    /**
     * Written by the subclass's setViewModel; stays null until a view model is set, and the getter
     * returns it as is.
     */
    @Bindable
    protected FlightLogsViewModel mViewModel;
    @Bindable
    protected FlightLogAdapter mAdapter;

    /**
     * _localFieldCount tells the base class how many observable values the subclass may register
     * for change callbacks.
     */
    protected FragmentFlightLogsBinding(@Nullable Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvMain
        , com.garderix.planner.customui.other.StandardMenuTitleView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMain = rvMain;
        this.titleView = titleView;
    }
    public abstract void setViewModel(@Nullable FlightLogsViewModel viewModel);
    @Nullable
    public FlightLogsViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setAdapter(@Nullable FlightLogAdapter adapter);
    @Nullable
    public FlightLogAdapter getAdapter() {
        return mAdapter;
    }
    @NonNull
    public static FragmentFlightLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default component and delegates to the overload that takes one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFlightLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFlightLogsBinding>inflateInternal(inflater, R.layout.fragment_flight_logs, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFlightLogsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFlightLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<FragmentFlightLogsBinding>inflateInternal(inflater, R.layout.fragment_flight_logs, null, false, component);
    }
    @NonNull
    public static FragmentFlightLogsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFlightLogsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from fragment_flight_logs; the layout id
        // is passed so the matching binding class is found.
        return (FragmentFlightLogsBinding)bind(component, view, R.layout.fragment_flight_logs);
    }
}
