/*
 * Declares the binding type for the map_toolbar_line layout. It exposes a settings button and a
 * bindable LineHandler, and leaves setLineHandler abstract for a subclass. Its static inflate and
 * bind methods obtain instances of this layout's binding through the data binding library.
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
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandler;

public abstract class MapToolbarLineBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.garderix.planner.customui.toolbar.ExpandableTool settingsBtn;

    @Bindable
    protected LineHandler mLineHandler;

    protected MapToolbarLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garderix.planner.customui.toolbar.ExpandableTool settingsBtn
    ) {
        // _localFieldCount is the number of observed-field slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsBtn = settingsBtn;
    }

    public abstract void setLineHandler(@Nullable LineHandler lineHandler);

    @Nullable
    public LineHandler getLineHandler() {
        return mLineHandler;
    }

    @NonNull
    public static MapToolbarLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapToolbarLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates map_toolbar_line into root, attaching it only if attachToRoot is true.
        return ViewDataBinding.<MapToolbarLineBinding>inflateInternal(inflater, R.layout.map_toolbar_line, root, attachToRoot, component);
    }

    @NonNull
    public static MapToolbarLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapToolbarLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MapToolbarLineBinding>inflateInternal(inflater, R.layout.map_toolbar_line, null, false, component);
    }

    @NonNull
    public static MapToolbarLineBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapToolbarLineBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from map_toolbar_line.
        return (MapToolbarLineBinding)bind(component, view, R.layout.map_toolbar_line);
    }

}
