/*
 * Declares the abstract binding for the list_item_load_flight layout. It exposes its "back"
 * RelativeLayout and holds two bindable variables, a LoadFlightListItem and a
 * View.OnClickListener. Static inflate and bind factories all resolve through ViewDataBinding
 * using that layout id, defaulting to DataBindingUtil's default component. A subclass implements
 * both setters and applies their values to the views.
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
import com.garderix.planner.entities.LoadFlightListItem;

public abstract class ListItemLoadFlightBinding extends ViewDataBinding {

    /**
     * The subclass locates the back layout and passes it in, so the public field is set once and
     * never reassigned.
     */
    protected ListItemLoadFlightBinding(Object _bindingComponent, View _root, int _localFieldCount
         , android.widget.RelativeLayout back) {
        super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    }
    public final android.widget.RelativeLayout back;


    @Bindable
    protected LoadFlightListItem mItem;

    @Bindable
    protected View.OnClickListener mOnClickListener;

    public abstract void setItem(@Nullable LoadFlightListItem item);
    @Nullable
    public LoadFlightListItem getItem() {
        return mItem;
    }
    /**
     * A binding variable setter, not View's method; the implementing subclass decides which view
     * gets the listener.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ListItemLoadFlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemLoadFlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding, attaching to root only when attachToRoot is
        // true.
        return ViewDataBinding.<ListItemLoadFlightBinding>inflateInternal(inflater, R.layout.list_item_load_flight, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemLoadFlightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemLoadFlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false gives a detached row for callers such as list adapters to add
        // themselves.
        return ViewDataBinding.<ListItemLoadFlightBinding>inflateInternal(inflater, R.layout.list_item_load_flight, null, false, component);
    }
    public static ListItemLoadFlightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemLoadFlightBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast assumes it came from list_item_load_flight.
        return (ListItemLoadFlightBinding)bind(component, view, R.layout.list_item_load_flight);
    }
}
