/*
 * Declares the binding for the plan list row. It holds the GroupListItem and View.OnClickListener,
 * which a concrete subclass turns into view updates, and it offers static factories for creating
 * it. Every inflate overload ends in inflateInternal with the list_item_plan layout, and bind
 * attaches to a view that was already inflated from that layout.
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
import com.garderix.planner.entities.GroupListItem;

public abstract class ListItemPlanBinding extends ViewDataBinding {
  /**
   * These fields are protected so the subclass's setters can write them. The getters below return
   * whatever was last stored, which is null until a setter runs.
   */
  @Bindable
  protected GroupListItem mItem;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected ListItemPlanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable GroupListItem item);

  @Nullable
  public GroupListItem getItem() {
    return mItem;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged; with true, the inflated root is added to the given
    // parent.
    return ViewDataBinding.<ListItemPlanBinding>inflateInternal(inflater, R.layout.list_item_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This variant inflates with no parent and never attaches, so the caller has to add the
    // returned root view to a hierarchy.
    return ViewDataBinding.<ListItemPlanBinding>inflateInternal(inflater, R.layout.list_item_plan, null, false, component);
  }

  public static ListItemPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The list_item_plan layout id passed here decides which binding type bind builds for the
    // view.
    return (ListItemPlanBinding)bind(component, view, R.layout.list_item_plan);
  }
}
