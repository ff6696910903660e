/*
 * Declares the typed holder for the site-storage layout: its sync-state dialog, its menu view, a
 * bindable view model and static factories. Every inflate overload ends in inflateInternal with
 * the fragment_site_storage layout, and the bind overloads attach to an already inflated view.
 * Overloads without a component argument pass DataBindingUtil's default component. Subclasses
 * supply setViewModel and so decide whether a new model triggers a rebind.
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
import com.garderix.planner.customui.AreYouSureDialog;
import com.garderix.planner.customui.StandardMenuView;
import com.garderix.planner.screens.menu.sitestorage.viewmodel.SitesStorageViewModel;

public abstract class FragmentSiteStorageBinding extends ViewDataBinding {
  @NonNull
  public final AreYouSureDialog dialogSyncState;

  @NonNull
  public final StandardMenuView siteStorageMenu;

  @Bindable
  protected SitesStorageViewModel mViewModel;

  protected FragmentSiteStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AreYouSureDialog dialogSyncState, StandardMenuView siteStorageMenu) {
    // _localFieldCount tells the base class how many observable fields it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogSyncState = dialogSyncState;
    this.siteStorageMenu = siteStorageMenu;
  }

  /**
   * Abstract so the concrete binding can decide what, if anything, a new view model marks dirty.
   */
  public abstract void setViewModel(@Nullable SitesStorageViewModel viewModel);

  @Nullable
  public SitesStorageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSiteStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the app-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSiteStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it; the generic
    // type argument supplies the cast.
    return ViewDataBinding.<FragmentSiteStorageBinding>inflateInternal(inflater, R.layout.fragment_site_storage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSiteStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSiteStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attach false, so the returned view has no parent and no layout params
    // from one.
    return ViewDataBinding.<FragmentSiteStorageBinding>inflateInternal(inflater, R.layout.fragment_site_storage, null, false, component);
  }

  public static FragmentSiteStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSiteStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view; the cast assumes the view was
    // inflated from fragment_site_storage.
    return (FragmentSiteStorageBinding)bind(component, view, R.layout.fragment_site_storage);
  }
}
