/*
 * Declares the binding type for the onboarding permissions layout. It holds one bindable handler
 * variable and offers static ways to get a binding, either by inflating
 * fragment_onboarding_permissions or by attaching to a view already inflated from it. A concrete
 * subclass implements setHandler, so storing the handler also schedules the views to be rebound.
 * getHandler just returns the stored field.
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
import com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandler;

public abstract class FragmentOnboardingPermissionsBinding extends ViewDataBinding {

    /**
     * Set only through a subclass's setHandler. It stays null until a handler is supplied, and
     * getHandler returns it as is.
     */
    @Bindable
    protected OnboardingPermissionsHandler mHandler;

    protected FragmentOnboardingPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setHandler(@Nullable OnboardingPermissionsHandler handler);

    @Nullable
    public OnboardingPermissionsHandler getHandler() {
        return mHandler;
    }

    /**
     * Fills in the default binding component. When attachToRoot is false, root only supplies
     * layout parameters and the inflated view is not added to it.
     */
    @NonNull
    public static FragmentOnboardingPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOnboardingPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentOnboardingPermissionsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_permissions, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root view is unattached and gets no layout
     * parameters from a parent.
     */
    @NonNull
    public static FragmentOnboardingPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOnboardingPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentOnboardingPermissionsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_permissions, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from fragment_onboarding_permissions. The cast in the
     * component overload relies on that layout id.
     */
    public static FragmentOnboardingPermissionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOnboardingPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentOnboardingPermissionsBinding)bind(component, view, R.layout.fragment_onboarding_permissions);
    }
}
