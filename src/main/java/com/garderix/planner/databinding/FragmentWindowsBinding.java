/*
 * Declares the binding type for the fragment_windows layout. It exposes the root RelativeLayout
 * and three included window bindings, and holds a WindowsHandler variable that implementations set
 * through setHandler. Its static inflate and bind helpers all resolve against
 * R.layout.fragment_windows.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.windows.handler.WindowsHandler;

public abstract class FragmentWindowsBinding extends ViewDataBinding {

    public final FpvWindowBinding fpvWindow;

    public final MapWindowBinding mapWindow;

    public final RelativeLayout rootLayout;

    public final ThreeDWindowBinding threeDWindow;

    @Bindable
    protected WindowsHandler mHandler;

    /**
     * Implementations pass in the views and child bindings they located; _localFieldCount is how
     * many observed fields they track.
     */
    protected FragmentWindowsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FpvWindowBinding fpvWindow, MapWindowBinding mapWindow,
        RelativeLayout rootLayout, ThreeDWindowBinding threeDWindow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fpvWindow = fpvWindow;
        this.mapWindow = mapWindow;
        this.rootLayout = rootLayout;
        this.threeDWindow = threeDWindow;
    }

    public abstract void setHandler(@Nullable WindowsHandler handler);

    @Nullable
    public WindowsHandler getHandler() {
        return mHandler;
    }

    /**
     * Overloads without a component use DataBindingUtil.getDefaultComponent(); the deprecated ones
     * accept any component object and call inflateInternal directly.
     */
    @NonNull
    public static FragmentWindowsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWindowsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWindowsBinding>inflateInternal(inflater, R.layout.fragment_windows, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root is not attached anywhere and
     * gets no layout params from a parent.
     */
    @NonNull
    public static FragmentWindowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWindowsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentWindowsBinding>inflateInternal(inflater, R.layout.fragment_windows, null, false, component);
    }

    /**
     * Wraps an already inflated view; the cast in the two-argument form assumes the view comes
     * from the fragment_windows layout.
     */
    public static FragmentWindowsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWindowsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWindowsBinding)bind(component, view, R.layout.fragment_windows);
    }
}
