/*
 * Declares the binding type for the onboarding terms layout. It exposes the agreement CheckBox and
 * the frame around it as public fields and holds the bindable OnboardingTermsHandler. Its static
 * entry points inflate fragment_onboarding_terms or attach to a view inflated from it. The
 * subclass implements setHandler so that setting the handler also schedules the checkbox to be
 * synced with it.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandler;

public abstract class FragmentOnboardingTermsBinding extends ViewDataBinding {

    /**
     * The subclass binds this checkbox's checked state to the handler in both directions.
     */
    @NonNull
    public final CheckBox cbAgree;
    /**
     * Reached by id only. No binding expression updates it, so callers just get a direct
     * reference.
     */
    @NonNull
    public final FrameLayout frameCheck;
    @Bindable
    protected OnboardingTermsHandler mHandler;

    /**
     * The views arrive already resolved; the subclass constructor picks them out of the mapped
     * bindings array.
     */
    protected FragmentOnboardingTermsBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbAgree, FrameLayout frameCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAgree = cbAgree;
        this.frameCheck = frameCheck;
    }

    public abstract void setHandler(@Nullable OnboardingTermsHandler handler);

    /**
     * Returns the handler exactly as last set, or null before setHandler runs.
     */
    @Nullable
    public OnboardingTermsHandler getHandler() {
        return mHandler;
    }

    /**
     * Default-component overload. With attachToRoot false, the root only contributes layout
     * parameters.
     */
    @NonNull
    public static FragmentOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentOnboardingTermsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_terms, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent view, so the root is returned unattached.
     */
    @NonNull
    public static FragmentOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentOnboardingTermsBinding>inflateInternal(inflater, R.layout.fragment_onboarding_terms, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_onboarding_terms, relying on that layout for the
     * cast.
     */
    public static FragmentOnboardingTermsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOnboardingTermsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentOnboardingTermsBinding)bind(component, view, R.layout.fragment_onboarding_terms);
    }
}
