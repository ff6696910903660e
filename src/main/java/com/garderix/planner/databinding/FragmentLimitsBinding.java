/*
 * Gives typed, public handles to the views of the fragment_limits layout and holds the
 * LimitsViewModel they are bound to. The static inflate and bind factories pass this layout's id
 * to ViewDataBinding, which creates the concrete binding. That binding hands the located views to
 * the protected constructor and implements setViewModel. The non-deprecated factories only add
 * DataBindingUtil's default component and then delegate.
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
import com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentLimitsBinding extends ViewDataBinding {

  @NonNull
  public final TextInputEditText distanceLimit;

  @NonNull
  public final SwitchMaterial distanceLimitEnableSwitch;

  @NonNull
  public final TextInputLayout distanceLimitLayout;

  @NonNull
  public final TextInputEditText heightLimit;

  @NonNull
  public final TextInputLayout heightLimitLayout;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Only the subclass's setViewModel writes this field, and getViewModel reads it back, so it
   * stays null until a model is set or after null is passed.
   */
  @Bindable
  protected LimitsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass watches and is passed
   * straight to ViewDataBinding; the view arguments arrive already found in the inflated tree and
   * are only stored.
   */
  protected FragmentLimitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText distanceLimit, SwitchMaterial distanceLimitEnableSwitch,
      TextInputLayout distanceLimitLayout, TextInputEditText heightLimit,
      TextInputLayout heightLimitLayout, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceLimit = distanceLimit;
    this.distanceLimitEnableSwitch = distanceLimitEnableSwitch;
    this.distanceLimitLayout = distanceLimitLayout;
    this.heightLimit = heightLimit;
    this.heightLimitLayout = heightLimitLayout;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable LimitsViewModel viewModel);

  @Nullable
  public LimitsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated root is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLimitsBinding>inflateInternal(inflater, R.layout.fragment_limits, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached, because the overload below passes a null
    // root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both parentless inflate overloads end here, and the caller has to add the returned root view
    // to a container itself.
    return ViewDataBinding.<FragmentLimitsBinding>inflateInternal(inflater, R.layout.fragment_limits, null, false, component);
  }

  public static FragmentLimitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLimitsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_limits layout, and ViewDataBinding's
    // result is cast to this class.
    return (FragmentLimitsBinding)bind(component, view, R.layout.fragment_limits);
  }
}
