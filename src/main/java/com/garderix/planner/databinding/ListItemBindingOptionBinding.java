/*
 * Holds the data-binding variables for the list_item_binding_option row layout, a BindingListItem
 * and a click listener, and offers static factories that inflate or bind that layout. The getters
 * return the stored fields directly, while the setters are abstract, so storing a value and
 * scheduling the views to refresh are left to a subclass. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.list_item_binding_option. The shorter
 * forms fill in DataBindingUtil.getDefaultComponent() as the component.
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
import com.garderix.planner.entities.BindingListItem;

public abstract class ListItemBindingOptionBinding extends ViewDataBinding {
  @Bindable
  protected BindingListItem mItem;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields the
   * binding tracks.
   */
  protected ListItemBindingOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable BindingListItem item);

  @Nullable
  public BindingListItem getItem() {
    return mItem;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ListItemBindingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBindingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return ViewDataBinding.<ListItemBindingOptionBinding>inflateInternal(inflater, R.layout.list_item_binding_option, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBindingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBindingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated row is not attached anywhere and gets
    // default layout parameters.
    return ViewDataBinding.<ListItemBindingOptionBinding>inflateInternal(inflater, R.layout.list_item_binding_option, null, false, component);
  }

  @NonNull
  public static ListItemBindingOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBindingOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from list_item_binding_option.
    return (ListItemBindingOptionBinding)bind(component, view, R.layout.list_item_binding_option);
  }
}
