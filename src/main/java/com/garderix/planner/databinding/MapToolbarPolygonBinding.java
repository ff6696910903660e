/*
 * Declares the base binding for the polygon toolbar layout. It holds the settingsBtn view and the
 * bindable PolygonHandler, and offers static inflate and bind entry points that all resolve to
 * R.layout.map_toolbar_polygon. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, and those call
 * ViewDataBinding's inflateInternal or bind.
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
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler;

public abstract class MapToolbarPolygonBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTool settingsBtn;

  @Bindable
  protected PolygonHandler mPolygonHandler;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
   * settingsBtn is supplied by the subclass from its mapped views.
   */
  protected MapToolbarPolygonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableTool settingsBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsBtn = settingsBtn;
  }

  /**
   * Implementations must store the handler in mPolygonHandler, which getPolygonHandler returns as
   * is, and schedule a rebind.
   */
  public abstract void setPolygonHandler(@Nullable PolygonHandler polygonHandler);

  @Nullable
  public PolygonHandler getPolygonHandler() {
    return mPolygonHandler;
  }

  @NonNull
  public static MapToolbarPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. The two-argument form below
    // passes a null root and false, so its result stays detached.
    return ViewDataBinding.<MapToolbarPolygonBinding>inflateInternal(inflater, R.layout.map_toolbar_polygon, root, attachToRoot, component);
  }

  @NonNull
  public static MapToolbarPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapToolbarPolygonBinding>inflateInternal(inflater, R.layout.map_toolbar_polygon, null, false, component);
  }

  @NonNull
  public static MapToolbarPolygonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapToolbarPolygonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from map_toolbar_polygon, the layout id
    // that bind looks the binding up by.
    return (MapToolbarPolygonBinding)bind(component, view, R.layout.map_toolbar_polygon);
  }
}
