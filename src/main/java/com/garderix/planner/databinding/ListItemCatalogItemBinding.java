/*
 * Declares the single data-binding variable, a GroupListItemWrapper, for the
 * list_item_catalog_item layout and gives static ways to inflate or bind that layout. getItem
 * returns the stored field, while the abstract setItem leaves storing and refreshing to a
 * subclass. Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.list_item_catalog_item; the forms without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import com.garderix.planner.entities.GroupListItemWrapper;

public abstract class ListItemCatalogItemBinding extends ViewDataBinding {
  @Bindable
  protected GroupListItemWrapper mItem;

  protected ListItemCatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable GroupListItemWrapper item);

  @Nullable
  public GroupListItemWrapper getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root gives layout parameters only, and the caller adds the view.
    return ViewDataBinding.<ListItemCatalogItemBinding>inflateInternal(inflater, R.layout.list_item_catalog_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and has default layout parameters.
    return ViewDataBinding.<ListItemCatalogItemBinding>inflateInternal(inflater, R.layout.list_item_catalog_item, null, false, component);
  }

  @NonNull
  public static ListItemCatalogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCatalogItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from list_item_catalog_item.
    return (ListItemCatalogItemBinding)bind(component, view, R.layout.list_item_catalog_item);
  }
}
