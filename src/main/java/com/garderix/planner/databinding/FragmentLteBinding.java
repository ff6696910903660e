/*
 * Declares the binding type for the fragment_lte layout. It exposes the LTE switch and the title
 * view as fields fixed at construction, and it holds the bindable LteSetupViewModel that
 * subclasses assign through setViewModel. Its static inflate and bind factories all pass the
 * fragment_lte layout id to the ViewDataBinding helpers, using DataBindingUtil's default component
 * unless one is given.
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
import com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FragmentLteBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial switchEnableLte;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected LteSetupViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable slots a subclass may register.
   */
  protected FragmentLteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial switchEnableLte, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchEnableLte = switchEnableLte;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable LteSetupViewModel viewModel);

  @Nullable
  public LteSetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the inflated root is added to parent or only measured against
    // it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Deprecated variant that lets the caller pass a binding component instead of the default one.
    return ViewDataBinding.<FragmentLteBinding>inflateInternal(inflater, R.layout.fragment_lte, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentLteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentLteBinding>inflateInternal(inflater, R.layout.fragment_lte, null, false, component);
  }

  public static FragmentLteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_lte, since the lookup is done
    // for that layout id.
    return (FragmentLteBinding)bind(component, view, R.layout.fragment_lte);
  }
}
