/*
 * Connects the list_text_item_settings_dialog layout to one MultiSelectionText. The static inflate
 * and bind methods create or attach a binding for that layout, and mItem keeps the item for the
 * implementing subclass to show and react to. A caller inflates or binds first, then supplies the
 * item through setItem.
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
import com.garderix.planner.entities.MultiSelectionText;

public abstract class ListTextItemSettingsDialogBinding extends ViewDataBinding {
    /**
     * Bindable so changes to it can be announced to observers. It is null until setItem is called,
     * and getItem then returns whatever was last set, including null.
     */
    @Bindable
    protected MultiSelectionText mItem;

    protected ListTextItemSettingsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implemented by the subclass, which stores the item and schedules a view refresh.
     */
    public abstract void setItem(@Nullable MultiSelectionText Item);
    @Nullable
    public MultiSelectionText getItem() {
        return mItem;
    }
    @NonNull
    public static ListTextItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListTextItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths that take a parent end here, always with
        // R.layout.list_text_item_settings_dialog.
        return ViewDataBinding.<ListTextItemSettingsDialogBinding>inflateInternal(inflater, R.layout.list_text_item_settings_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static ListTextItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListTextItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and does not attach, so the caller places the returned root view itself.
        return ViewDataBinding.<ListTextItemSettingsDialogBinding>inflateInternal(inflater, R.layout.list_text_item_settings_dialog, null, false, component);
    }
    @NonNull
    public static ListTextItemSettingsDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListTextItemSettingsDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a view already inflated from this layout instead of creating new views.
        return (ListTextItemSettingsDialogBinding)bind(component, view, R.layout.list_text_item_settings_dialog);
    }
}
