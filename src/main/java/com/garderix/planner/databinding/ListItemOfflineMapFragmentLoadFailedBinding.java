/*
 * Declares the view fields and item variable for the failed offline-map row, plus static factories
 * that inflate that layout or attach to an existing view. All inflate and bind overloads end in
 * ViewDataBinding's inflateInternal or bind with this same layout resource, which returns the
 * concrete subclass. The non-deprecated overloads only supply DataBindingUtil's default component.
 * Subclasses implement setItem and write mItem, which getItem returns.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem;

public abstract class ListItemOfflineMapFragmentLoadFailedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLoadingCompleted;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvMapFragmentInfo;

  @NonNull
  public final TextView tvMapFragmentName;

  /**
   * Holds the last value passed to setItem; null until then.
   */
  @Bindable
  protected OfflineMapAreaItem.Failed mItem;

  protected ListItemOfflineMapFragmentLoadFailedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLoadingCompleted, ImageView ivMore, TextView tvMapFragmentInfo,
      TextView tvMapFragmentName) {
    // _localFieldCount counts the observable fields the subclass watches; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoadingCompleted = ivLoadingCompleted;
    this.ivMore = ivMore;
    this.tvMapFragmentInfo = tvMapFragmentInfo;
    this.tvMapFragmentName = tvMapFragmentName;
  }

  public abstract void setItem(@Nullable OfflineMapAreaItem.Failed Item);

  @Nullable
  public OfflineMapAreaItem.Failed getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemOfflineMapFragmentLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOfflineMapFragmentLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; otherwise root, if given, still supplies
    // the layout parameters.
    return ViewDataBinding.<ListItemOfflineMapFragmentLoadFailedBinding>inflateInternal(inflater, R.layout.list_item_offline_map_fragment_load_failed, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOfflineMapFragmentLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOfflineMapFragmentLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters declared on the row's root element are not applied.
    return ViewDataBinding.<ListItemOfflineMapFragmentLoadFailedBinding>inflateInternal(inflater, R.layout.list_item_offline_map_fragment_load_failed, null, false, component);
  }

  public static ListItemOfflineMapFragmentLoadFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOfflineMapFragmentLoadFailedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the framework builds for the view.
    return (ListItemOfflineMapFragmentLoadFailedBinding)bind(component, view, R.layout.list_item_offline_map_fragment_load_failed);
  }
}
