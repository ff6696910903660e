/*
 * Declares the menu row binding, which holds the MenuActionItem that subclasses render and
 * provides static factories that inflate or bind the list_item_menu layout. The short overloads
 * pass DataBindingUtil's default component to the variants that call inflateInternal or bind with
 * the layout id and cast the result to this type.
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

import com.garderix.planner.entities.MenuActionItem;

public abstract class ListItemMenuBinding extends ViewDataBinding {
    // variables
    @Bindable protected MenuActionItem mItem;

    protected ListItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract, so the concrete binding decides how a new item reaches the views.
     */
    public abstract void setItem(@Nullable MenuActionItem Item);

    public MenuActionItem getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // params.
        return (ListItemMenuBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the row starts detached.
        return (ListItemMenuBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_menu, null, false, bindingComponent);
    }
    @NonNull
    public static ListItemMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMenuBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from list_item_menu.
        return (ListItemMenuBinding)bind(bindingComponent, view, com.garderix.planner.R.layout.list_item_menu);
    }
}
