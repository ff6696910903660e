/*
 * Gives typed access to the fragment_control_type layout: the view with the title id is exposed as
 * a final StandardMenuTitleView field, and a LaunchControlTypeViewModel is held for the layout's
 * expressions. The static inflate and bind calls create the binding through ViewDataBinding, or
 * attach it to an existing view, using DataBindingUtil's default component when none is given. A
 * subclass implements setViewModel, and getViewModel returns whatever that subclass last stored.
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
import com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel;

public abstract class FragmentControlTypeBinding extends ViewDataBinding {
  @NonNull
  public final StandardMenuTitleView titleView;

  /**
   * Bindable lets a subclass announce a change of this property to listeners of the binding; it
   * stays null until setViewModel is called.
   */
  @Bindable
  protected LaunchControlTypeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class keeps for registrations made
   * by the subclass.
   */
  protected FragmentControlTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable LaunchControlTypeViewModel viewModel);

  @Nullable
  public LaunchControlTypeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentControlTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates to the deprecated overload with the default component, so both forms inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentControlTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_control_type into root, adding it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentControlTypeBinding>inflateInternal(inflater, R.layout.fragment_control_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentControlTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentControlTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the caller must place the returned root view
    // in a hierarchy.
    return ViewDataBinding.<FragmentControlTypeBinding>inflateInternal(inflater, R.layout.fragment_control_type, null, false, component);
  }

  @NonNull
  public static FragmentControlTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentControlTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build; the cast holds only if the view
    // was inflated from fragment_control_type.
    return (FragmentControlTypeBinding)bind(component, view, R.layout.fragment_control_type);
  }
}
