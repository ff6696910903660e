/*
 * Typed holder for the rtk_station_view layout, with eight public view references that the
 * constructor fills once and a bindable Station item that an implementation applies through
 * setItem. The static inflate and bind overloads hand the layout id to ViewDataBinding, which
 * builds the concrete binding. The overloads without a component argument pass DataBindingUtil's
 * default component. Callers read views through the fields and push data with setItem, after which
 * the implementation rebinds.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.entities.RtkStationItem;

@SuppressWarnings("unchecked")
public abstract class RtkStationViewBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardItem;
    @NonNull
    public final TextView connectionState;
    @NonNull
    public final RelativeLayout endLayout;
    @NonNull
    public final RelativeLayout icon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView signalLevel;
    @NonNull
    public final TextView signalLevelNum;
    @NonNull
    public final TextView title;
    /**
     * Holds whatever the last setItem stored; getItem returns null until then.
     */
    @Bindable
    protected RtkStationItem.Station mItem;

    /**
     * _localFieldCount passes straight to ViewDataBinding as the number of observable fields to
     * track.
     */
    protected RtkStationViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardItem, TextView connectionState, RelativeLayout endLayout
        , RelativeLayout icon, ProgressBar progressBar, TextView signalLevel
        , TextView signalLevelNum, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardItem = cardItem;
        this.connectionState = connectionState;
        this.endLayout = endLayout;
        this.icon = icon;
        this.progressBar = progressBar;
        this.signalLevel = signalLevel;
        this.signalLevelNum = signalLevelNum;
        this.title = title;
    }

    /**
     * An implementation stores the item, marks it dirty and requests a rebind, so the views update
     * on the next binding pass rather than inside this call.
     */
    public abstract void setItem(@Nullable RtkStationItem.Station Item);

    @Nullable
    public RtkStationItem.Station getItem() {
        return mItem;
    }

    @NonNull
    public static RtkStationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RtkStationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RtkStationViewBinding>inflateInternal(inflater, com.garderix.planner.R.layout.rtk_station_view, root, attachToRoot, component);
    }
    @NonNull
    public static RtkStationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RtkStationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the root view to a
        // container itself.
        return ViewDataBinding.<RtkStationViewBinding>inflateInternal(inflater, com.garderix.planner.R.layout.rtk_station_view, null, false, component);
    }
    @NonNull
    public static RtkStationViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RtkStationViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for this view, and the cast
        // narrows the result to this type.
        return (RtkStationViewBinding)bind(component, view, com.garderix.planner.R.layout.rtk_station_view);
    }
}
