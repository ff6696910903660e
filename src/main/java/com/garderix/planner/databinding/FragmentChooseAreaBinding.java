/*
 * Declares the binding type for the fragment_choose_area layout, holding a
 * PluginChooseAreaViewModel and a ChooseAreaAdapter as bindable variables. The static inflate and
 * bind methods create an instance from the layout resource or from an existing view, while a
 * concrete subclass supplies the setters that store each variable and schedule a rebind.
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

import com.garderix.planner.R;
import com.garderix.planner.screens.choosearea.ChooseAreaAdapter;
import com.garderix.planner.screens.choosearea.viewmodel.PluginChooseAreaViewModel;

/**
 * Encapsulates access to the variables and views within
 * R.layout.fragment_choose_area.
 */
public abstract class FragmentChooseAreaBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected PluginChooseAreaViewModel mViewModel;
    /**
     * Both variables are protected so the implementing subclass can assign them in its setters;
     * the getters here only return the stored reference.
     */
    @Bindable
    protected ChooseAreaAdapter mAdapter;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks, passed unchanged to
     * ViewDataBinding.
     */
    protected FragmentChooseAreaBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAdapter(@Nullable ChooseAreaAdapter Adapter);

    @Nullable
    public ChooseAreaAdapter getAdapter() {
        return mAdapter;
    }
    public abstract void setViewModel(@Nullable PluginChooseAreaViewModel ViewModel);

    @Nullable
    public PluginChooseAreaViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Uses DataBindingUtil's default component and inflates with no parent, so the root is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentChooseAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChooseAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentChooseAreaBinding>inflateInternal(inflater, R.layout.fragment_choose_area, null, false, component);
    }

    @NonNull
    public static FragmentChooseAreaBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChooseAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the inflated root is added to parent; otherwise parent only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentChooseAreaBinding>inflateInternal(inflater, R.layout.fragment_choose_area, parent, attachToParent, component);
    }

    @NonNull
    public static FragmentChooseAreaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChooseAreaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of a fragment_choose_area layout, because the
        // binding class is resolved from that layout id.
        return (FragmentChooseAreaBinding)bind(component, view, R.layout.fragment_choose_area);
    }
}
