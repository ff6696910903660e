/*
 * Connects the manual_waypoint_info_view layout to one ManualWaypointListItem and exposes three of
 * its views directly to callers. The static inflate and bind methods create or attach the binding,
 * and the implementing subclass supplies the three views through the constructor and stores the
 * item set through setItem. Callers can reach delete, edit and upperSection without looking them
 * up in the view tree.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem;

public abstract class ManualWaypointInfoViewBinding extends ViewDataBinding {
    /**
     * Public and final, so callers can attach behavior to these views directly. They are fixed
     * when the binding is constructed and never change afterwards.
     */
    @NonNull
    public final ImageView delete;
    @NonNull
    public final ImageView edit;
    @NonNull
    public final LinearLayout upperSection;
    /**
     * Null until setItem is called. getItem returns the last value set.
     */
    @Bindable
    protected ManualWaypointListItem mItem;

    /**
     * The three views are passed in by the implementing class after it maps the layout, and they
     * are assigned once here.
     */
    protected ManualWaypointInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView delete, ImageView edit
        , LinearLayout upperSection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delete = delete;
        this.edit = edit;
        this.upperSection = upperSection;
    }

    /**
     * Abstract so the implementation can store the item and schedule its views to be refreshed.
     */
    public abstract void setItem(@Nullable ManualWaypointListItem Item);
    @Nullable
    public ManualWaypointListItem getItem() {
        return mItem;
    }
    @NonNull
    public static ManualWaypointInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ManualWaypointInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflate overloads with a parent end here, always with
        // R.layout.manual_waypoint_info_view.
        return ViewDataBinding.<ManualWaypointInfoViewBinding>inflateInternal(inflater, R.layout.manual_waypoint_info_view, root, attachToRoot, component);
    }
    @NonNull
    public static ManualWaypointInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ManualWaypointInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must add the returned root view to a
        // hierarchy.
        return ViewDataBinding.<ManualWaypointInfoViewBinding>inflateInternal(inflater, R.layout.manual_waypoint_info_view, null, false, component);
    }
    @NonNull
    public static ManualWaypointInfoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ManualWaypointInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from manual_waypoint_info_view. The cast assumes the view
        // came from that layout.
        return (ManualWaypointInfoViewBinding)bind(component, view, R.layout.manual_waypoint_info_view);
    }
}
