/*
 * Gives typed access to the rtk_station_title layout, bound to an RtkStationItem.Title held in
 * mItem. The static inflate and bind methods create the layout or attach to an existing one,
 * always through R.layout.rtk_station_title. A subclass assigns the item through setItem, and
 * getItem returns null until that has been called.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.RtkStationItem;

public abstract class RtkStationTitleBinding extends ViewDataBinding {
  /**
   * Only a subclass's setItem assigns this field, so getItem reflects the last item passed there.
   */
  @Bindable
  protected RtkStationItem.Title mItem;

  protected RtkStationTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Subclasses must store the item in mItem for getItem to return it.
   */
  public abstract void setItem(RtkStationItem.Title item);

  public RtkStationItem.Title getItem() {
    return mItem;
  }

  public static RtkStationTitleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtkStationTitleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is false, root only provides layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<RtkStationTitleBinding>inflateInternal(inflater, R.layout.rtk_station_title, root, attachToRoot, component);
  }

  public static RtkStationTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtkStationTitleBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent and false leave the view detached, so the caller must add binding.getRoot() to
    // a container.
    return ViewDataBinding.<RtkStationTitleBinding>inflateInternal(inflater, R.layout.rtk_station_title, null, false, component);
  }

  public static RtkStationTitleBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtkStationTitleBinding bind(View view, Object component) {
    // The cast holds only if view is the root of an rtk_station_title layout.
    return (RtkStationTitleBinding)bind(component, view, R.layout.rtk_station_title);
  }
}
