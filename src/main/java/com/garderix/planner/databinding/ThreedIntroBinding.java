/*
 * Holds typed references to the five views of the threed_intro layout and offers static entry
 * points that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads give R.layout.threed_intro to ViewDataBinding and cast the result. No
 * variables or listeners are declared here, and the view fields are set once in the constructor.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public abstract class ThreedIntroBinding extends ViewDataBinding {

    public final ConstraintLayout intro;
    public final MaterialButton introGotItButton;
    public final TextView panText;
    public final TextView rotateText;
    public final TextView zoomText;

    /**
     * A subclass supplies the views in this fixed order, and each is stored in the matching final
     * field.
     */
    protected ThreedIntroBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout intro
            , MaterialButton introGotItButton
            , TextView panText
            , TextView rotateText
            , TextView zoomText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.intro = intro;
        this.introGotItButton = introGotItButton;
        this.panText = panText;
        this.rotateText = rotateText;
        this.zoomText = zoomText;
    }

    @NonNull
    public static ThreedIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ThreedIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. The cast assumes this layout
        // id yields a ThreedIntroBinding.
        return (ThreedIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.threed_intro, root, attachToRoot, component);
    }

    @NonNull
    public static ThreedIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ThreedIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with false means the view gets no parent and no parent layout params.
        return (ThreedIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.threed_intro, null, false, component);
    }

    @NonNull
    public static ThreedIntroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ThreedIntroBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view already inflated from threed_intro, and the cast relies on that match.
        return (ThreedIntroBinding)bind(component, view, R.layout.threed_intro);
    }
}
