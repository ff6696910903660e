/*
 * Gives typed access to the search field, results list and title view of the fragment_load_site
 * layout, and holds the LoadSiteViewModel and SitesAdapter bound to it. The views reach the
 * protected constructor already found, and the concrete binding implements the two abstract
 * setters. The static inflate and bind factories go through ViewDataBinding with this layout's id
 * and add DataBindingUtil's default component when none is given.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.loadsite.SitesAdapter;
import com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel;

public abstract class FragmentLoadSiteBinding extends ViewDataBinding {

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final StandardMenuTitleView viewStandardTitleView;

  /**
   * This is null until setViewModel stores a value, and getViewModel only reads it.
   */
  @Bindable
  protected LoadSiteViewModel mViewModel;

  /**
   * This has its own setter and getter, separate from mViewModel, and stays null until setAdapter
   * is called.
   */
  @Bindable
  protected SitesAdapter mAdapter;

  /**
   * The view fields are final and marked NonNull, so the caller passes the views found in the
   * inflated tree, not null.
   */
  protected FragmentLoadSiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, RecyclerView rvMain, StandardMenuTitleView viewStandardTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.rvMain = rvMain;
    this.viewStandardTitleView = viewStandardTitleView;
  }

  public abstract void setViewModel(@Nullable LoadSiteViewModel viewModel);

  @Nullable
  public LoadSiteViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable SitesAdapter adapter);

  @Nullable
  public SitesAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentLoadSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated root is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoadSiteBinding>inflateInternal(inflater, R.layout.fragment_load_site, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached, with a null parent and false, so the caller places the root
    // view.
    return ViewDataBinding.<FragmentLoadSiteBinding>inflateInternal(inflater, R.layout.fragment_load_site, null, false, component);
  }

  public static FragmentLoadSiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadSiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_load_site, and the bound object is cast to this class.
    return (FragmentLoadSiteBinding)bind(component, view, R.layout.fragment_load_site);
  }
}
