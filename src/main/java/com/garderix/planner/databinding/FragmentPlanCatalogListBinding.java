/*
 * Abstract binding for the plan catalog list layout. It holds the root LinearLayout plus two
 * bindable variables: a PlanCatalogHandler exposed under the viewModel name and a PlansAdapter.
 * Its inflate and bind factories mirror those of the catalog binding but resolve
 * R.layout.fragment_plan_catalog_list, using the default component when none is passed. The
 * abstract setters leave it to the subclass to decide which variable changes trigger a rebind.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.PlansAdapter;
import com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.handler.PlanCatalogHandler;

public abstract class FragmentPlanCatalogListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout background;

  /**
   * Typed as a PlanCatalogHandler even though it is bound as viewModel; setViewModel writes it.
   */
  @Bindable
  protected PlanCatalogHandler mViewModel;

  /**
   * The list adapter; the subclass pushes it onto the RecyclerView.
   */
  @Bindable
  protected PlansAdapter mAdapter;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; it is the number of observable fields
   * the subclass watches.
   */
  protected FragmentPlanCatalogListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout background) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
  }

  public abstract void setViewModel(@Nullable PlanCatalogHandler viewModel);

  @Nullable
  public PlanCatalogHandler getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable PlansAdapter adapter);

  @Nullable
  public PlansAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentPlanCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same four-argument path that the three-argument inflate takes with the default
    // component.
    return ViewDataBinding.<FragmentPlanCatalogListBinding>inflateInternal(inflater, R.layout.fragment_plan_catalog_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlanCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<FragmentPlanCatalogListBinding>inflateInternal(inflater, R.layout.fragment_plan_catalog_list, null, false, component);
  }

  public static FragmentPlanCatalogListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlanCatalogListBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an existing view of this layout and casts it to this type.
    return (FragmentPlanCatalogListBinding)bind(component, view, R.layout.fragment_plan_catalog_list);
  }
}
