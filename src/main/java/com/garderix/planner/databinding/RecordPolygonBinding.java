/*
 * Gives typed access to the record_polygon layout and ties it to a RecordFromFlightViewModel. The
 * static inflate and bind methods either create the layout's views or attach to existing ones,
 * always through R.layout.record_polygon. A subclass stores the view model through setViewModel,
 * and getViewModel returns null until that has been called.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel;

public abstract class RecordPolygonBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel writes this field, so getViewModel always returns the last
   * value passed there.
   */
  @Bindable
  protected RecordFromFlightViewModel mViewModel;

  protected RecordPolygonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(RecordFromFlightViewModel viewModel);

  public RecordFromFlightViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the new view is not added
   * to it.
   */
  public static RecordPolygonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordPolygonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<RecordPolygonBinding>inflateInternal(inflater, R.layout.record_polygon, root, attachToRoot, component);
  }

  public static RecordPolygonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordPolygonBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent and false leave the inflated view detached, so the caller must add
    // binding.getRoot() to a container.
    return ViewDataBinding.<RecordPolygonBinding>inflateInternal(inflater, R.layout.record_polygon, null, false, component);
  }

  public static RecordPolygonBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordPolygonBinding bind(View view, Object component) {
    // The cast holds only if view is the root of a record_polygon layout. The layout id is passed
    // so that the binding found or created matches that layout.
    return (RecordPolygonBinding)bind(component, view, R.layout.record_polygon);
  }
}
