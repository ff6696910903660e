/*
 * Declares the binding for the fragment_catalog layout: public final references to nine views, a
 * bindable CatalogHandler, and static factories that either inflate the layout or bind an already
 * inflated view. Each factory without a component argument forwards to its deprecated overload
 * with DataBindingUtil's default component, which then calls into ViewDataBinding. Setting the
 * handler is left to a subclass.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.InfoBox;
import com.garderix.planner.screens.catalog.handler.CatalogHandler;
import com.google.android.material.tabs.TabLayout;

/**
 * A subclass such as FragmentCatalogBindingImpl supplies the located views through the constructor
 * and implements setHandler.
 */
public abstract class FragmentCatalogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final InfoBox infoBox;

  @NonNull
  public final RelativeLayout infoBoxContainer;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout tabLeftViewContainer;

  @NonNull
  public final FrameLayout tabRightViewContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected CatalogHandler mHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments are
   * stored unchanged in the public fields.
   */
  protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout header, InfoBox infoBox, RelativeLayout infoBoxContainer,
      RelativeLayout root, FrameLayout tabLeftViewContainer, FrameLayout tabRightViewContainer,
      TabLayout tabs, TextView title, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.infoBox = infoBox;
    this.infoBoxContainer = infoBoxContainer;
    this.root = root;
    this.tabLeftViewContainer = tabLeftViewContainer;
    this.tabRightViewContainer = tabRightViewContainer;
    this.tabs = tabs;
    this.title = title;
    this.viewpager = viewpager;
  }

  public abstract void setHandler(@Nullable CatalogHandler Handler);

  @Nullable
  public CatalogHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component when the caller gives none.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the inflated view is returned without being added
    // to any parent.
    return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view is expected to be the root of an inflated fragment_catalog layout; the result of
    // bind is cast to this type.
    return (FragmentCatalogBinding)bind(bindingComponent, view, R.layout.fragment_catalog);
  }
}
