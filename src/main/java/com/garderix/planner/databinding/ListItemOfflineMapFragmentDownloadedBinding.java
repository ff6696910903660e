/*
 * Declares the view fields and item variable for the downloaded offline-map row, plus static
 * factories that inflate that layout or attach to an already inflated view. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with the same layout resource, which
 * yields the concrete subclass. The non-deprecated overloads only add DataBindingUtil's default
 * component. setItem is left to the subclass, which writes mItem so that getItem returns it.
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

public abstract class ListItemOfflineMapFragmentDownloadedBinding extends ViewDataBinding {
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
  protected OfflineMapAreaItem.Downloaded mItem;

  protected ListItemOfflineMapFragmentDownloadedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLoadingCompleted, ImageView ivMore, TextView tvMapFragmentInfo,
      TextView tvMapFragmentName) {
    // _localFieldCount is the number of observable fields the subclass watches; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoadingCompleted = ivLoadingCompleted;
    this.ivMore = ivMore;
    this.tvMapFragmentInfo = tvMapFragmentInfo;
    this.tvMapFragmentName = tvMapFragmentName;
  }

  public abstract void setItem(@Nullable OfflineMapAreaItem.Downloaded Item);

  @Nullable
  public OfflineMapAreaItem.Downloaded getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemOfflineMapFragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOfflineMapFragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; otherwise root, if given, still supplies
    // the layout parameters.
    return ViewDataBinding.<ListItemOfflineMapFragmentDownloadedBinding>inflateInternal(inflater, R.layout.list_item_offline_map_fragment_downloaded, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOfflineMapFragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOfflineMapFragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters declared on the row's root element are not applied.
    return ViewDataBinding.<ListItemOfflineMapFragmentDownloadedBinding>inflateInternal(inflater, R.layout.list_item_offline_map_fragment_downloaded, null, false, component);
  }

  public static ListItemOfflineMapFragmentDownloadedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOfflineMapFragmentDownloadedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the framework builds for the view.
    return (ListItemOfflineMapFragmentDownloadedBinding)bind(component, view, R.layout.list_item_offline_map_fragment_downloaded);
  }
}
