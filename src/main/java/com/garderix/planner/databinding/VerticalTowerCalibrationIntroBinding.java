/*
 * Exposes the single button of the vertical_tower_calibration_intro layout and static ways to
 * obtain a binding for it, either by inflating the layout or by binding a view already inflated
 * from it. The overloads without a component supply DataBindingUtil's default component and
 * forward to the deprecated overloads. Those overloads give
 * R.layout.vertical_tower_calibration_intro to ViewDataBinding and cast the result.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public abstract class VerticalTowerCalibrationIntroBinding extends ViewDataBinding {

    public final MaterialButton introGotItButton;

    /**
     * A subclass supplies the found button, which is stored once in a final field.
     */
    protected VerticalTowerCalibrationIntroBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton introGotItButton
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.introGotItButton = introGotItButton;
    }

    @NonNull
    public static VerticalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static VerticalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root. The cast assumes this layout id yields
        // a VerticalTowerCalibrationIntroBinding.
        return (VerticalTowerCalibrationIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vertical_tower_calibration_intro, root, attachToRoot, component);
    }

    @NonNull
    public static VerticalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static VerticalTowerCalibrationIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the view is returned without a parent.
        return (VerticalTowerCalibrationIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vertical_tower_calibration_intro, null, false, component);
    }

    @NonNull
    public static VerticalTowerCalibrationIntroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static VerticalTowerCalibrationIntroBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from vertical_tower_calibration_intro, and the cast depends on
        // that match.
        return (VerticalTowerCalibrationIntroBinding)bind(component, view, R.layout.vertical_tower_calibration_intro);
    }
}
