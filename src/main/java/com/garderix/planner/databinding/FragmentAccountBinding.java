/*
 * Abstract binding base for fragment_account: it holds three child views as final fields and an
 * AccountViewModel variable. The three views are an AccountSummaryView, the AreYouSureDialog
 * signOutWarningDialog and a StandardMenuTitleView. The subclass implements setViewModel and
 * decides how the model reaches those views, while getViewModel reads the protected field. The
 * inflate overloads without a component fill in the default one and route to inflateInternal with
 * this layout's id. bind routes through ViewDataBinding.bind.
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
import com.garderix.planner.customui.AccountSummaryView;
import com.garderix.planner.customui.AreYouSureDialog;
import com.garderix.planner.customui.StandardMenuTitleView;
import com.garderix.planner.screens.menu.account.viewmodel.AccountViewModel;

/**
 * Views and variables of fragment_account.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
  /**
   * Final and set in the constructor, so it refers to the same view for the binding's lifetime.
   */
  @NonNull
  public final AccountSummaryView asvFragmentAccount;

  @NonNull
  public final AreYouSureDialog signOutWarningDialog;

  @NonNull
  public final StandardMenuTitleView titleAccount;

  @Bindable
  protected AccountViewModel mViewModel;

  /**
   * The views are stored as given; their order must match what the subclass passes from its
   * bindings array.
   */
  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, AccountSummaryView asvFragmentAccount, AreYouSureDialog signOutWarningDialog, StandardMenuTitleView titleAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.asvFragmentAccount = asvFragmentAccount;
    this.signOutWarningDialog = signOutWarningDialog;
    this.titleAccount = titleAccount;
  }

  /**
   * Abstract so the subclass can record the model, flag a rebind and notify observers together.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    // Returns the model last set, or null before any call to setViewModel.
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the layout id picks the
    // concrete binding.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, leaving placement of getRoot() to the caller.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  public static FragmentAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_account.
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}
