/*
 * Typed holder for the select_asset_type_item row, with one RadioButton field and a bindable
 * SelectAssetTypeItem that an implementation applies through setItem. The static inflate and bind
 * overloads pass the layout id to ViewDataBinding to build the concrete binding. Forms without a
 * component argument default it through DataBindingUtil.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.entities.SelectAssetTypeItem;

@SuppressWarnings("unchecked")
public abstract class SelectAssetTypeItemBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioButton;
    /**
     * Null until setItem runs; getItem returns the last stored item.
     */
    @Bindable
    protected SelectAssetTypeItem mItem;

    protected SelectAssetTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

    /**
     * An implementation stores the item, marks it dirty and schedules a rebind that updates the
     * radio button on the next pass.
     */
    public abstract void setItem(@Nullable SelectAssetTypeItem Item);

    @Nullable
    public SelectAssetTypeItem getItem() {
        return mItem;
    }

    @NonNull
    public static SelectAssetTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectAssetTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SelectAssetTypeItemBinding>inflateInternal(inflater, com.garderix.planner.R.layout.select_asset_type_item, root, attachToRoot, component);
    }
    @NonNull
    public static SelectAssetTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectAssetTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller attaches the row itself.
        return ViewDataBinding.<SelectAssetTypeItemBinding>inflateInternal(inflater, com.garderix.planner.R.layout.select_asset_type_item, null, false, component);
    }
    @NonNull
    public static SelectAssetTypeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectAssetTypeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding built for this view, and the cast narrows it to this
        // type.
        return (SelectAssetTypeItemBinding)bind(component, view, com.garderix.planner.R.layout.select_asset_type_item);
    }
}
