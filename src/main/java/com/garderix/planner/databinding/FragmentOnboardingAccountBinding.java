/*
 * Typed holder for the onboarding account layout. It exposes the AccountSummaryView, the
 * StandardMenuTitleView and a bindable LoginViewModel. Inflation and binding go through
 * ViewDataBinding with R.layout.fragment_onboarding_account, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The subclass decides what setViewModel does.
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
import com.garderix.planner.customui.other.AccountSummaryView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.login.handler.LoginViewModel;

public abstract class FragmentOnboardingAccountBinding extends ViewDataBinding {
  @NonNull
  public final AccountSummaryView asvAccount;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Null until a subclass's setViewModel stores a model, and getViewModel returns it unchecked.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * ViewDataBinding uses _localFieldCount to size its observer slots, so it must cover every slot
   * the subclass registers.
   */
  protected FragmentOnboardingAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AccountSummaryView asvAccount, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.asvAccount = asvAccount;
    this.title = title;
  }

  /**
   * The implementation also marks the binding dirty and requests a rebind, so views refresh for
   * the new model.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOnboardingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. root also supplies the
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_account, null, false, component);
  }

  public static FragmentOnboardingAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of an inflated fragment_onboarding_account layout. The base bind
    // result is cast to this type.
    return (FragmentOnboardingAccountBinding)bind(component, view, R.layout.fragment_onboarding_account);
  }
}
