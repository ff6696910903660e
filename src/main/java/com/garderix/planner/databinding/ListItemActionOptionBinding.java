/*
 * Declares the typed binding for the list_item_action_option layout. It exposes the divider and
 * expandMoreLess views as public fields and holds two bindable variables, an ActionOptionListItem
 * and a View.OnClickListener. Subclasses supply both views through the constructor and implement
 * setItem and setOnClickListener, while the getters return the stored fields. The inflate and bind
 * factories all resolve to the list_item_action_option layout id, defaulting to
 * DataBindingUtil.getDefaultComponent() where no component is given.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public abstract class ListItemActionOptionBinding extends ViewDataBinding {

    /**
     * Non-null view passed in by the subclass constructor; callers may reach it directly.
     */
    @NonNull
    public final com.garderix.planner.customui.other.DividerLight divider;
    @NonNull
    public final android.widget.ImageView expandMoreLess;
    // variables
    @Bindable
    protected com.garderix.planner.entities.ActionOptionListItem mItem;
    /**
     * Held here for getOnClickListener; the subclass decides which view receives it.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;


    /**
     * The two views arrive already found by the subclass, in this parameter order: divider first,
     * then expandMoreLess.
     */
    protected ListItemActionOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garderix.planner.customui.other.DividerLight divider, android.widget.ImageView expandMoreLess) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.expandMoreLess = expandMoreLess;
    }

    public abstract void setItem(@Nullable com.garderix.planner.entities.ActionOptionListItem Item);

    @Nullable
    public com.garderix.planner.entities.ActionOptionListItem getItem() {
        return mItem;
    }

    /**
     * Implementations store the value in mOnClickListener so getOnClickListener can return it.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ListItemActionOptionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemActionOptionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot controls whether the new view is added to root or only takes its layout
        // parameters.
        return (ListItemActionOptionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_action_option, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemActionOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemActionOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and not attached; the caller must add the returned root view.
        return (ListItemActionOptionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_action_option, null, false, bindingComponent);
    }
    public static ListItemActionOptionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemActionOptionBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds to an existing view of this layout instead of inflating one.
        return (ListItemActionOptionBinding)bind(bindingComponent, view, R.layout.list_item_action_option);
    }
}
