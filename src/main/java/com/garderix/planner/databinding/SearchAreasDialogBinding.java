/*
 * Typed holder for the search_areas_dialog layout, with five view fields set once by the
 * constructor and a bindable SearchAreasDialogAdapter that an implementation pushes into the list.
 * The static inflate and bind overloads hand the layout id to ViewDataBinding to build the
 * concrete binding. The short forms supply DataBindingUtil's default component. Callers reach the
 * close button, input field and progress bar through the fields and wire them up themselves.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.customui.other.NotAnimatedRecyclerView;
import com.garderix.planner.customui.other.SearchAreasDialog;

@SuppressWarnings("unchecked")
public abstract class SearchAreasDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final NotAnimatedRecyclerView list;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final EditText searchAreasInput;
    /**
     * Null until setAdapter is called, and getAdapter returns it unchanged.
     */
    @Bindable
    protected SearchAreasDialog.SearchAreasDialogAdapter mAdapter;

    protected SearchAreasDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeBtn, NotAnimatedRecyclerView list, ProgressBar progress
        , RelativeLayout rlBack, EditText searchAreasInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.list = list;
        this.progress = progress;
        this.rlBack = rlBack;
        this.searchAreasInput = searchAreasInput;
    }

    /**
     * An implementation stores the adapter, marks it dirty and schedules a rebind that hands it to
     * the list.
     */
    public abstract void setAdapter(@Nullable SearchAreasDialog.SearchAreasDialogAdapter Adapter);

    @Nullable
    public SearchAreasDialog.SearchAreasDialogAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static SearchAreasDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchAreasDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchAreasDialogBinding>inflateInternal(inflater, com.garderix.planner.R.layout.search_areas_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static SearchAreasDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchAreasDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller places the root view itself.
        return ViewDataBinding.<SearchAreasDialogBinding>inflateInternal(inflater, com.garderix.planner.R.layout.search_areas_dialog, null, false, component);
    }
    @NonNull
    public static SearchAreasDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchAreasDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding built for this view, and the cast narrows it to this
        // type.
        return (SearchAreasDialogBinding)bind(component, view, com.garderix.planner.R.layout.search_areas_dialog);
    }
}
