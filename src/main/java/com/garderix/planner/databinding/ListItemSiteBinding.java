/*
 * Connects the list_item_site layout to one SiteListItem. The static inflate and bind methods
 * create a binding for that layout or attach one to an existing view, and mItem holds the item
 * that a subclass pushes into the views. Callers hand in the item through setItem and read it back
 * with getItem.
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
import com.garderix.planner.entities.SiteListItem;

public abstract class ListItemSiteBinding extends ViewDataBinding {
    /**
     * Marked bindable so property-change notifications for the item can reach observers. It stays
     * null until setItem is first called, and getItem returns null until then.
     */
    @Bindable
    protected SiteListItem mItem;

    protected ListItemSiteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract so that the implementing class both stores the item and schedules the views to be
     * refreshed.
     */
    public abstract void setItem(@Nullable SiteListItem Item);
    @Nullable
    public SiteListItem getItem() {
        return mItem;
    }
    @NonNull
    public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload in this class ends here or in the two-argument form below, each
        // time with R.layout.list_item_site.
        return ViewDataBinding.<ListItemSiteBinding>inflateInternal(inflater, R.layout.list_item_site, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<ListItemSiteBinding>inflateInternal(inflater, R.layout.list_item_site, null, false, component);
    }
    @NonNull
    public static ListItemSiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemSiteBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from list_item_site instead of inflating a new
        // one.
        return (ListItemSiteBinding)bind(component, view, R.layout.list_item_site);
    }
}
