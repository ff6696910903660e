/*
 * Declares the mission part row binding with two observable variables, the MissionPartListItem and
 * a View.OnClickListener, each with an abstract setter and a plain getter. Static factories
 * inflate or bind the list_item_mission_part layout. The short overloads add DataBindingUtil's
 * default component and delegate to the variants that cast the result to this type.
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

import com.garderix.planner.entities.MissionPartListItem;

public abstract class ListItemMissionPartBinding extends ViewDataBinding {
    // variables
    @Bindable protected MissionPartListItem mItem;

    @Bindable protected View.OnClickListener mOnClickListener;

    protected ListItemMissionPartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable MissionPartListItem Item);

    public MissionPartListItem getItem() {
        return mItem;
    }

    /**
     * Abstract like setItem, so the concrete binding decides whether a new listener triggers a
     * rebind.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    @NonNull
    public static ListItemMissionPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMissionPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // params.
        return (ListItemMissionPartBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_mission_part, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemMissionPartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMissionPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the row starts detached.
        return (ListItemMissionPartBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_mission_part, null, false, bindingComponent);
    }
    @NonNull
    public static ListItemMissionPartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMissionPartBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from list_item_mission_part; the cast relies on
        // the view coming from that layout.
        return (ListItemMissionPartBinding)bind(bindingComponent, view, com.garderix.planner.R.layout.list_item_mission_part);
    }
}
