/*
 * Gives typed access to the views of the offline map storage layout and holds a bindable
 * OfflineMapStorageViewModel. The constructor receives each view once, and the public final fields
 * keep it for the life of the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_offline_map_storage, and bind wraps a
 * view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses decide what setViewModel does, while
 * getViewModel only returns the stored field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.FullWidthButtonWithIconAndText;
import com.garderix.planner.customui.other.InfoSection;
import com.garderix.planner.customui.other.NoNetworkDialog;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.offlinemapstorage.viewmodel.OfflineMapStorageViewModel;

public abstract class FragmentOfflineMapStorageBinding extends ViewDataBinding {
  @NonNull
  public final FullWidthButtonWithIconAndText btnSelectMap;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerSelectMap;

  @NonNull
  public final InfoSection infoSection;

  @NonNull
  public final NoNetworkDialog noNetworkDialog;

  @NonNull
  public final RecyclerView rvLoadedMapFragments;

  @NonNull
  public final TextView tvDownloadedMaps;

  @NonNull
  public final StandardMenuTitleView viewStandardMenuTitle;

  /**
   * Stays null until a subclass's setViewModel stores a model, so callers of getViewModel must
   * handle null.
   */
  @Bindable
  protected OfflineMapStorageViewModel mViewModel;

  /**
   * The subclass has already found and cast these views. _localFieldCount goes to ViewDataBinding
   * and sets how many observable slots this binding can track.
   */
  protected FragmentOfflineMapStorageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FullWidthButtonWithIconAndText btnSelectMap, View divider,
      View dividerSelectMap, InfoSection infoSection, NoNetworkDialog noNetworkDialog,
      RecyclerView rvLoadedMapFragments, TextView tvDownloadedMaps,
      StandardMenuTitleView viewStandardMenuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelectMap = btnSelectMap;
    this.divider = divider;
    this.dividerSelectMap = dividerSelectMap;
    this.infoSection = infoSection;
    this.noNetworkDialog = noNetworkDialog;
    this.rvLoadedMapFragments = rvLoadedMapFragments;
    this.tvDownloadedMaps = tvDownloadedMaps;
    this.viewStandardMenuTitle = viewStandardMenuTitle;
  }

  /**
   * Each implementation chooses whether a new model marks the binding dirty and triggers a rebind.
   */
  public abstract void setViewModel(@Nullable OfflineMapStorageViewModel viewModel);

  @Nullable
  public OfflineMapStorageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOfflineMapStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfflineMapStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters for the inflated tree, and attachToRoot decides whether
    // the tree is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_offline_map_storage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfflineMapStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfflineMapStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_offline_map_storage, null, false, component);
  }

  /**
   * Expects the root view of a fragment_offline_map_storage layout that was inflated elsewhere.
   */
  public static FragmentOfflineMapStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflineMapStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type, so the result is cast to this layout's type.
    return (FragmentOfflineMapStorageBinding)bind(component, view, R.layout.fragment_offline_map_storage);
  }
}
