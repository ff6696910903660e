/*
 * Declares the binding for the fragment_catalog_list layout: five view references, two bindable
 * variables and static factories to inflate or bind the layout. The viewModel variable holds a
 * CatalogHandler, and adapter holds a CatalogItemsAdapter. Factories without a component argument
 * forward to the deprecated overloads with DataBindingUtil's default component. The setters are
 * abstract, so a subclass decides how setting a variable updates the views.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;
import com.garderix.planner.screens.catalog.CatalogItemsAdapter;
import com.garderix.planner.screens.catalog.handler.CatalogHandler;

public abstract class FragmentCatalogListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final NotAnimatedRecyclerView list;

  @NonNull
  public final LinearLayout noItemsLayout;

  @NonNull
  public final TextView noItemsText;

  /**
   * Named viewModel but typed CatalogHandler; getViewModel returns this field.
   */
  @Bindable
  protected CatalogHandler mViewModel;

  /**
   * Holds the list adapter; getAdapter returns this field.
   */
  @Bindable
  protected CatalogItemsAdapter mAdapter;

  /**
   * The view arguments are stored unchanged. _localFieldCount goes to ViewDataBinding as the
   * number of observable slots.
   */
  protected FragmentCatalogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout background, FrameLayout bottomContainer, NotAnimatedRecyclerView list,
      LinearLayout noItemsLayout, TextView noItemsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.bottomContainer = bottomContainer;
    this.list = list;
    this.noItemsLayout = noItemsLayout;
    this.noItemsText = noItemsText;
  }

  /**
   * A subclass stores the value and chooses whether to mark the binding dirty.
   */
  public abstract void setViewModel(@Nullable CatalogHandler ViewModel);

  @Nullable
  public CatalogHandler getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable CatalogItemsAdapter Adapter);

  @Nullable
  public CatalogItemsAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the inflated view is not added to any parent.
    return ViewDataBinding.<FragmentCatalogListBinding>inflateInternal(inflater, R.layout.fragment_catalog_list, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<FragmentCatalogListBinding>inflateInternal(inflater, R.layout.fragment_catalog_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCatalogListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view is expected to be the root of an inflated fragment_catalog_list layout; the result
    // is cast to this type.
    return (FragmentCatalogListBinding)bind(bindingComponent, view, R.layout.fragment_catalog_list);
  }
}
