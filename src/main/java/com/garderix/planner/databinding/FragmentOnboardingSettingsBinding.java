/*
 * Declares the binding type for the onboarding settings layout. It holds the bindable
 * OnboardingSettingsHandler and the static entry points that either inflate
 * fragment_onboarding_settings or attach to a view already inflated from it. The concrete subclass
 * supplies setHandler, which stores the handler and schedules the two radio buttons to be updated
 * from it.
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
import com.garderix.planner.screens.onborading.pages.settings.handler.OnboardingSettingsHandler;

public abstract class FragmentOnboardingSettingsBinding extends ViewDataBinding {

    /**
     * Null until setHandler runs; getHandler hands back this field unchanged.
     */
    @Bindable
    protected OnboardingSettingsHandler mHandler;

    protected FragmentOnboardingSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setHandler(@Nullable OnboardingSettingsHandler handler);

    @Nullable
    public OnboardingSettingsHandler getHandler() {
        return mHandler;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters and the new view is not added to it.
     */
    @NonNull
    public static FragmentOnboardingSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOnboardingSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentOnboardingSettingsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_settings, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent, so the returned view is unattached.
     */
    @NonNull
    public static FragmentOnboardingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOnboardingSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentOnboardingSettingsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_settings, null, false, component);
    }

    /**
     * For a view inflated elsewhere from fragment_onboarding_settings. The cast in the component
     * overload relies on that layout id.
     */
    public static FragmentOnboardingSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOnboardingSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentOnboardingSettingsBinding)bind(component, view, R.layout.fragment_onboarding_settings);
    }
}
