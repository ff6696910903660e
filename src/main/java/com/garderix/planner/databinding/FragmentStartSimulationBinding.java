/*
 * Declares the typed binding for the start simulation layout: public handles to the alert box, the
 * horizontalCenter view and the map container, plus bindable slots for a view model and two
 * no-argument Kotlin click callbacks. The getters return these slots as stored, while the setters
 * are abstract, so each layout variant's subclass decides whether a change marks dirty bits and
 * requests a rebind. Both subclasses below extend this type, so code holding it works with either
 * variant. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_start_simulation, and the shorter ones supply DataBindingUtil's
 * default component.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.garderix.planner.R;

public abstract class FragmentStartSimulationBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.garderix.planner.customui.other.AlertBox alertBox;
    /**
     * Set from the constructor argument, which one subclass passes as null because its layout
     * variant has no such view, so check for null before using it.
     */
    @NonNull
    public final android.view.View horizontalCenter;
    @NonNull
    public final android.widget.FrameLayout mapContainer;
    @Bindable
    protected com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel mViewModel;
    @Bindable
    protected kotlin.jvm.functions.Function0<kotlin.Unit> mOnStartSimulationClick;
    @Bindable
    protected kotlin.jvm.functions.Function0<kotlin.Unit> mOnGotItClick;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; both start
     * simulation subclasses pass 0.
     */
    protected FragmentStartSimulationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garderix.planner.customui.other.AlertBox alertBox, android.view.View horizontalCenter,
        android.widget.FrameLayout mapContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertBox = alertBox;
        this.horizontalCenter = horizontalCenter;
        this.mapContainer = mapContainer;
    }
    public abstract void setViewModel(@Nullable com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel viewModel);
    @Nullable
    public com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setOnStartSimulationClick(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> onStartSimulationClick);
    @Nullable
    public kotlin.jvm.functions.Function0<kotlin.Unit> getOnStartSimulationClick() {
        return mOnStartSimulationClick;
    }
    public abstract void setOnGotItClick(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> onGotItClick);
    @Nullable
    public kotlin.jvm.functions.Function0<kotlin.Unit> getOnGotItClick() {
        return mOnGotItClick;
    }

    @NonNull
    public static FragmentStartSimulationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStartSimulationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding that matches the inflated
        // layout variant, cast to this type; root and attachToRoot keep their LayoutInflater
        // meaning.
        return androidx.databinding.ViewDataBinding.<FragmentStartSimulationBinding>inflateInternal(inflater, R.layout.fragment_start_simulation, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStartSimulationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStartSimulationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root stays detached, and the
        // caller must add it to a view hierarchy.
        return androidx.databinding.ViewDataBinding.<FragmentStartSimulationBinding>inflateInternal(inflater, R.layout.fragment_start_simulation, null, false, component);
    }
    public static FragmentStartSimulationBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStartSimulationBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast holds only for a view inflated from
        // fragment_start_simulation.
        return (FragmentStartSimulationBinding)bind(component, view, R.layout.fragment_start_simulation);
    }
}
