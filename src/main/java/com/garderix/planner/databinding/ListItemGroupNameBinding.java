/*
 * Declares the typed holder for the group-name list item: its title LinearLayout, a bindable
 * GroupListItem, a bindable click listener and static factories. Every inflate overload ends in
 * inflateInternal with the list_item_group_name layout, and the bind overloads attach to an
 * existing view. Overloads without a component use DataBindingUtil's default component. Subclasses
 * implement both setters and decide what each marks for rebinding.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.GroupListItem;

public abstract class ListItemGroupNameBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the mapped views.
   */
  @NonNull
  public final LinearLayout title;

  /**
   * The item whose title, description and expanded state the concrete binding shows.
   */
  @Bindable
  protected GroupListItem mItem;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected ListItemGroupNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * Abstract so the concrete binding can mark the item-dependent views dirty.
   */
  public abstract void setItem(@Nullable GroupListItem item);

  @Nullable
  public GroupListItem getItem() {
    return mItem;
  }

  /**
   * Abstract; the concrete binding decides whether a new listener triggers a rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ListItemGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it; the generic
    // type argument supplies the cast.
    return ViewDataBinding.<ListItemGroupNameBinding>inflateInternal(inflater, R.layout.list_item_group_name, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attach false return a detached view with no parent layout params, the usual
    // case for list items created before a parent exists.
    return ViewDataBinding.<ListItemGroupNameBinding>inflateInternal(inflater, R.layout.list_item_group_name, null, false, component);
  }

  public static ListItemGroupNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGroupNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_group_name.
    return (ListItemGroupNameBinding)bind(component, view, R.layout.list_item_group_name);
  }
}
