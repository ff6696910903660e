/*
 * Declares the log row binding, which holds the SimplifiedLogMessage item that subclasses render
 * and offers static factories that inflate or bind the list_item_log layout. Each short factory
 * supplies DataBindingUtil's default component and delegates to the variant that takes a
 * bindingComponent. That variant calls inflateInternal or bind with the layout id and casts the
 * result to this type.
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

import com.garderix.planner.entities.SimplifiedLogMessage;

public abstract class ListItemLogBinding extends ViewDataBinding {
    // variables
    @Bindable protected SimplifiedLogMessage mItem;

    protected ListItemLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable SimplifiedLogMessage Item);

    public SimplifiedLogMessage getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because the inflated layout is list_item_log, whose binding class is
        // this type. With attachToRoot false, root only supplies layout params.
        return (ListItemLogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_log, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the new row is created detached and without parent
        // layout params.
        return (ListItemLogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_log, null, false, bindingComponent);
    }
    @NonNull
    public static ListItemLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemLogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from list_item_log instead of inflating a new
        // one.
        return (ListItemLogBinding)bind(bindingComponent, view, com.garderix.planner.R.layout.list_item_log);
    }
}
