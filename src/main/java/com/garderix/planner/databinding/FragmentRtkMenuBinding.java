/*
 * Declares the binding base type for the fragment_rtk_menu layout. It holds that layout's two menu
 * rows, two switches and title view, plus the bindable RtkMenuViewModel, and leaves setViewModel
 * to a subclass. The static inflate and bind factories all resolve fragment_rtk_menu through
 * ViewDataBinding. Overloads without a component pass DataBindingUtil's default component.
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
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.customui.other.StandardMenuViewRow;
import com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FragmentRtkMenuBinding extends ViewDataBinding {
  @NonNull
  public final StandardMenuViewRow networkRtk;

  @NonNull
  public final StandardMenuViewRow rtkStations;

  @NonNull
  public final SwitchMaterial switchEnableRtk;

  @NonNull
  public final SwitchMaterial switchEnableRtkMaintainAccuracy;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected RtkMenuViewModel mViewModel;

  /**
   * _localFieldCount sets how many observed-field slots the base binding reserves for the
   * subclass.
   */
  protected FragmentRtkMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StandardMenuViewRow networkRtk, StandardMenuViewRow rtkStations,
      SwitchMaterial switchEnableRtk, SwitchMaterial switchEnableRtkMaintainAccuracy,
      StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkRtk = networkRtk;
    this.rtkStations = rtkStations;
    this.switchEnableRtk = switchEnableRtk;
    this.switchEnableRtkMaintainAccuracy = switchEnableRtkMaintainAccuracy;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable RtkMenuViewModel viewModel);

  @Nullable
  public RtkMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRtkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload using the default component; when attachToRoot is false,
    // root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRtkMenuBinding>inflateInternal(inflater, R.layout.fragment_rtk_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRtkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<FragmentRtkMenuBinding>inflateInternal(inflater, R.layout.fragment_rtk_menu, null, false, component);
  }

  @NonNull
  public static FragmentRtkMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view; the cast assumes the view came from fragment_rtk_menu.
    return (FragmentRtkMenuBinding)bind(component, view, R.layout.fragment_rtk_menu);
  }
}
