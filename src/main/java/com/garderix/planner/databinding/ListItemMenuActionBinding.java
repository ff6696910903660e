/*
 * Declares the menu action row binding, which exposes seven views of the list_item_menu_action
 * layout as public final fields set once by the constructor. It has no bindable variables, so
 * callers fill these views directly. The short static factories supply DataBindingUtil's default
 * component and delegate to the variants that inflate or bind the layout and cast the result to
 * this type.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.customui.buttons.UnstrokedImage;

public abstract class ListItemMenuActionBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView image;
    @NonNull
    public final RelativeLayout imagePart;
    /**
     * info is an UnstrokedImage rather than a plain ImageView; ListItemMenuActionBindingImpl sets
     * its source on the first bind.
     */
    @NonNull
    public final UnstrokedImage info;
    @NonNull
    public final RelativeLayout loading;
    @NonNull
    public final TextView notificationBadge;
    @NonNull
    public final TextView text;
    @NonNull
    public final LinearLayout textPart;

    /**
     * Views arrive in the order the fields are declared, and the subclass must pass the matching
     * slot of its bindings array for each one.
     */
    protected ListItemMenuActionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, RelativeLayout imagePart,
            UnstrokedImage info, RelativeLayout loading, TextView notificationBadge,
            TextView text, LinearLayout textPart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.imagePart = imagePart;
        this.info = info;
        this.loading = loading;
        this.notificationBadge = notificationBadge;
        this.text = text;
        this.textPart = textPart;
    }
    @NonNull
    public static ListItemMenuActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMenuActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // params.
        return (ListItemMenuActionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_menu_action, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemMenuActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMenuActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the row starts detached.
        return (ListItemMenuActionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.garderix.planner.R.layout.list_item_menu_action, null, false, bindingComponent);
    }
    @NonNull
    public static ListItemMenuActionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    @NonNull
    public static ListItemMenuActionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from list_item_menu_action rather than inflating
        // a new one.
        return (ListItemMenuActionBinding)bind(bindingComponent, view, com.garderix.planner.R.layout.list_item_menu_action);
    }
}
