/*
 * Declares the typed binding for the list_divider_item_settings_dialog layout, holding one
 * bindable MultiSelectionDivider that a concrete subclass stores through setItem. Each inflate and
 * bind factory ends in ViewDataBinding.inflateInternal or bind with that layout id and casts the
 * result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones take the component directly.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public abstract class ListDividerItemSettingsDialogBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.garderix.planner.entities.MultiSelectionDivider mItem;


    /**
     * _localFieldCount is handed on unchanged to ViewDataBinding; the subclass passes 0.
     */
    protected ListDividerItemSettingsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * What setItem does with the value, such as whether it schedules a rebind, is left to the
     * subclass.
     */
    public abstract void setItem(@Nullable com.garderix.planner.entities.MultiSelectionDivider Item);

    @Nullable
    public com.garderix.planner.entities.MultiSelectionDivider getItem() {
        return mItem;
    }

    @NonNull
    public static ListDividerItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListDividerItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root serves as the parent for layout parameters, and the view is added to it only when
        // attachToRoot is true.
        return (ListDividerItemSettingsDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_divider_item_settings_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListDividerItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListDividerItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller must place the returned root
        // view.
        return (ListDividerItemSettingsDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_divider_item_settings_dialog, null, false, bindingComponent);
    }
    public static ListDividerItemSettingsDialogBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListDividerItemSettingsDialogBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ListDividerItemSettingsDialogBinding)bind(bindingComponent, view, R.layout.list_divider_item_settings_dialog);
    }
}
