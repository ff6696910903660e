/*
 * Declares the typed holder for the mission list-item layout: a bindable MissionListItem and a
 * bindable click listener, with no view fields exposed. Every inflate overload ends in
 * inflateInternal with the list_item_mission layout, and the bind overloads attach to an already
 * inflated view. Overloads without a component use DataBindingUtil's default component. Subclasses
 * implement both setters and decide what each marks for rebinding.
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
import com.garderix.planner.entities.MissionListItem;

public abstract class ListItemMissionBinding extends ViewDataBinding {
  @Bindable
  protected MissionListItem mItem;

  /**
   * Returned unchanged by getOnClickListener; whether views use it is up to the subclass.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Passes only the observable-field count, because this layout exposes no views as fields.
   */
  protected ListItemMissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the concrete binding can mark the item-dependent views dirty.
   */
  public abstract void setItem(@Nullable MissionListItem item);

  @Nullable
  public MissionListItem getItem() {
    return mItem;
  }

  /**
   * Abstract; the concrete binding decides whether a new listener causes a rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ListItemMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_mission and returns the binding registered for that
    // layout.
    return ViewDataBinding.<ListItemMissionBinding>inflateInternal(inflater, R.layout.list_item_mission, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned view is detached and has no parent-derived layout params.
    return ViewDataBinding.<ListItemMissionBinding>inflateInternal(inflater, R.layout.list_item_mission, null, false, component);
  }

  public static ListItemMissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from list_item_mission.
    return (ListItemMissionBinding)bind(component, view, R.layout.list_item_mission);
  }
}
