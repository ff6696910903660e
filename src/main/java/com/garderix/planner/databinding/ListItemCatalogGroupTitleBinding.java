/*
 * Declares the data-binding variables for the list_item_catalog_group_title layout, a
 * GroupListItemWrapper and a click listener, plus a public title TextView that the subclass hands
 * in. Getters return the stored fields as they are; setters are abstract, so whether a change
 * refreshes the views depends on the subclass. The inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.list_item_catalog_group_title, the short
 * forms supplying DataBindingUtil.getDefaultComponent().
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.GroupListItemWrapper;

public abstract class ListItemCatalogGroupTitleBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, so callers can read the view directly instead of looking it
   * up.
   */
  @NonNull
  public final TextView title;

  @Bindable
  protected GroupListItemWrapper mItem;

  /**
   * Whether this listener ever reaches a view depends on the subclass setter.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected ListItemCatalogGroupTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setItem(@Nullable GroupListItemWrapper item);

  @Nullable
  public GroupListItemWrapper getItem() {
    return mItem;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ListItemCatalogGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCatalogGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root at once; false uses root only for layout parameters.
    return ViewDataBinding.<ListItemCatalogGroupTitleBinding>inflateInternal(inflater, R.layout.list_item_catalog_group_title, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCatalogGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCatalogGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the row is inflated detached, with default layout parameters.
    return ViewDataBinding.<ListItemCatalogGroupTitleBinding>inflateInternal(inflater, R.layout.list_item_catalog_group_title, null, false, component);
  }

  @NonNull
  public static ListItemCatalogGroupTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCatalogGroupTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from list_item_catalog_group_title.
    return (ListItemCatalogGroupTitleBinding)bind(component, view, R.layout.list_item_catalog_group_title);
  }
}
