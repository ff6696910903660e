/*
 * Declares the public face of the binding for the fragment_resume_options layout: it exposes a
 * RecyclerView and a StandardMenuTitleView and holds two bindable variables, a handler and an
 * adapter. Subclasses supply the setters. The static inflate and bind methods create or attach the
 * binding through ViewDataBinding, using the default binding component unless one is given.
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
import com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.ResumeOptionsAdapter;
import com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler.ResumeOptionsViewModel;

public abstract class FragmentResumeOptionsBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMain;
    @NonNull
    public final com.garderix.planner.customui.StandardMenuTitleView viewStandardTitleView;
        /**
         * Subclass setters write these fields; the getters only read them back, and either may be
         * null until it is set.
         */
        @Bindable
        protected ResumeOptionsViewModel mHandler;
        @Bindable
        protected ResumeOptionsAdapter mAdapter;

    protected FragmentResumeOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvMain
        , com.garderix.planner.customui.StandardMenuTitleView viewStandardTitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMain = rvMain;
        this.viewStandardTitleView = viewStandardTitleView;
    }

    @Nullable
    public ResumeOptionsViewModel getHandler() {
        return mHandler;
    }
    /**
     * Declared abstract so that each concrete binding can mark its own dirty bits and request a
     * rebind when the value changes.
     */
    public abstract void setHandler(@Nullable ResumeOptionsViewModel handler);

    public abstract void setAdapter(@Nullable ResumeOptionsAdapter adapter);
    public ResumeOptionsAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Inflates through the overload that takes the default binding component; attachToRoot has the
     * same meaning as in LayoutInflater.inflate.
     */
    @NonNull
    public static FragmentResumeOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResumeOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentResumeOptionsBinding>inflateInternal(inflater, R.layout.fragment_resume_options, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentResumeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResumeOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the new view hierarchy is detached and
        // parented by nothing.
        return ViewDataBinding.<FragmentResumeOptionsBinding>inflateInternal(inflater, R.layout.fragment_resume_options, null, false, component);
    }
    @NonNull
    public static FragmentResumeOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResumeOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_resume_options, because the lookup
        // is keyed by that layout id.
        return (FragmentResumeOptionsBinding)bind(component, view, R.layout.fragment_resume_options);
    }
}
