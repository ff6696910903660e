/*
 * Abstract binding for the plan catalog layout. It holds the root LinearLayout, a TabLayout and a
 * FrameLayout, plus a bindable PlanCatalogHandler. Each static inflate or bind factory resolves
 * R.layout.fragment_plan_catalog through ViewDataBinding, passing DataBindingUtil's default
 * component when no component is given. The concrete subclass decides what setHandler does beyond
 * storing the value.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.handler.PlanCatalogHandler;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentPlanCatalogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final FrameLayout viewpagerFrame;

  @Bindable
  protected PlanCatalogHandler mHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected FragmentPlanCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout background, TabLayout tabs, FrameLayout viewpagerFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.tabs = tabs;
    this.viewpagerFrame = viewpagerFrame;
  }

  public abstract void setHandler(@Nullable PlanCatalogHandler handler);

  @Nullable
  public PlanCatalogHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentPlanCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: with attachToRoot false, a non-null root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlanCatalogBinding>inflateInternal(inflater, R.layout.fragment_plan_catalog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlanCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is inflated standalone and the caller attaches it.
    return ViewDataBinding.<FragmentPlanCatalogBinding>inflateInternal(inflater, R.layout.fragment_plan_catalog, null, false, component);
  }

  public static FragmentPlanCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlanCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by this layout id and casts the result to
    // this type.
    return (FragmentPlanCatalogBinding)bind(component, view, R.layout.fragment_plan_catalog);
  }
}
