/*
 * Gives typed access to the exit, googlePlaceSearch and mapAreasSearch tools of the
 * map_search_toolbar layout and to the MapHandler whose methods they call. The inflate overloads
 * create the layout through ViewDataBinding.inflateInternal, and the bind overloads attach to an
 * existing view. Both fall back to DataBindingUtil.getDefaultComponent() when no component is
 * passed. setHandler is abstract and implemented by the subclass.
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
import com.garderix.planner.customui.toolbar.ExpandableTool;
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler;

public abstract class MapSearchToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTool exit;

  @NonNull
  public final ExpandableTool googlePlaceSearch;

  @NonNull
  public final ExpandableTool mapAreasSearch;

  /**
   * The subclass's click callbacks read this field when a click happens; it is not captured when
   * the listeners are attached.
   */
  @Bindable
  protected MapHandler mHandler;

  /**
   * The subclass supplies the three tools in this order after locating them in the inflated view.
   */
  protected MapSearchToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableTool exit, ExpandableTool googlePlaceSearch, ExpandableTool mapAreasSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.googlePlaceSearch = googlePlaceSearch;
    this.mapAreasSearch = mapAreasSearch;
  }

  public abstract void setHandler(@Nullable MapHandler handler);

  @Nullable
  public MapHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static MapSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed to the inflater unchanged.
    return ViewDataBinding.<MapSearchToolbarBinding>inflateInternal(inflater, R.layout.map_search_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static MapSearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and nothing attached.
    return ViewDataBinding.<MapSearchToolbarBinding>inflateInternal(inflater, R.layout.map_search_toolbar, null, false, component);
  }

  public static MapSearchToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSearchToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for the view's layout to this toolbar's type.
    return (MapSearchToolbarBinding)bind(component, view, R.layout.map_search_toolbar);
  }
}
