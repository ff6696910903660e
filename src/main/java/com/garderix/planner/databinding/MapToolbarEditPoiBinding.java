/*
 * Declares the binding type for the map_toolbar_edit_poi layout. It exposes the settings button
 * and a bindable PoiHandler, leaves setPoiHandler abstract for a subclass, and its static inflate
 * and bind methods obtain instances through the data binding library.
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
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler;

public abstract class MapToolbarEditPoiBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.garderix.planner.customui.toolbar.ExpandableTool settingsBtn;

    @Bindable
    protected PoiHandler mPoiHandler;

    protected MapToolbarEditPoiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garderix.planner.customui.toolbar.ExpandableTool settingsBtn
    ) {
        // _localFieldCount is the number of observed-field slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsBtn = settingsBtn;
    }

    public abstract void setPoiHandler(@Nullable PoiHandler poiHandler);

    @Nullable
    public PoiHandler getPoiHandler() {
        return mPoiHandler;
    }

    @NonNull
    public static MapToolbarEditPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapToolbarEditPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates map_toolbar_edit_poi into root, attaching it only if attachToRoot is true.
        return ViewDataBinding.<MapToolbarEditPoiBinding>inflateInternal(inflater, R.layout.map_toolbar_edit_poi, root, attachToRoot, component);
    }

    @NonNull
    public static MapToolbarEditPoiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapToolbarEditPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MapToolbarEditPoiBinding>inflateInternal(inflater, R.layout.map_toolbar_edit_poi, null, false, component);
    }

    @NonNull
    public static MapToolbarEditPoiBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated; the cast assumes the view came from
        // map_toolbar_edit_poi.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapToolbarEditPoiBinding bind(@NonNull View view, @Nullable Object component) {
        return (MapToolbarEditPoiBinding)bind(component, view, R.layout.map_toolbar_edit_poi);
    }

}
