/*
 * Declares the abstract binding type for the list_item_history layout. It exposes the "text" view
 * and holds the bound HistoryListItem. Its static inflate and bind factories all end in
 * ViewDataBinding helpers given that layout id, and calls without a component pass
 * DataBindingUtil's default component.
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
import com.garderix.planner.entities.HistoryListItem;

public abstract class ListItemHistoryBinding extends ViewDataBinding {

    /**
     * The subclass locates the text view and hands it in here, so the public field is set before
     * any binding runs.
     */
    protected ListItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
         , android.widget.TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    }
    public final android.widget.TextView text;


    @Bindable
    protected HistoryListItem mItem;

    /**
     * Implementations store the item and schedule a rebind rather than touching views directly.
     */
    public abstract void setItem(@Nullable HistoryListItem item);
    @Nullable
    public HistoryListItem getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, passing root and
        // attachToRoot the same way LayoutInflater does.
        return ViewDataBinding.<ListItemHistoryBinding>inflateInternal(inflater, R.layout.list_item_history, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false leaves the inflated row detached, for callers that
        // attach it themselves.
        return ViewDataBinding.<ListItemHistoryBinding>inflateInternal(inflater, R.layout.list_item_history, null, false, component);
    }
    public static ListItemHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast assumes the view came from
        // list_item_history.
        return (ListItemHistoryBinding)bind(component, view, R.layout.list_item_history);
    }
}
