/*
 * Declares the typed binding for the list_item_app_type layout with a single bindable
 * AppTypeListItem, set through the subclass's setItem and read back by getItem. Every inflate and
 * bind factory resolves to the list_item_app_type layout id and casts to this type. It uses
 * DataBindingUtil.getDefaultComponent() unless the deprecated overloads are given a component.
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

public abstract class ListItemAppTypeBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.garderix.planner.screens.apptype.AppTypeListItem mItem;


    /**
     * Forwards the observable-field count unchanged; the subclass passes 0.
     */
    protected ListItemAppTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass decides whether storing the item also schedules a rebind.
     */
    public abstract void setItem(@Nullable com.garderix.planner.screens.apptype.AppTypeListItem Item);

    @Nullable
    public com.garderix.planner.screens.apptype.AppTypeListItem getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemAppTypeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemAppTypeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root gives the layout parameters, and the view is added to it only if attachToRoot is
        // true.
        return (ListItemAppTypeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_app_type, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemAppTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemAppTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Returned unattached with no parent; the caller adds it.
        return (ListItemAppTypeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_app_type, null, false, bindingComponent);
    }
    public static ListItemAppTypeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemAppTypeBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout rather than inflating one.
        return (ListItemAppTypeBinding)bind(bindingComponent, view, R.layout.list_item_app_type);
    }
}
