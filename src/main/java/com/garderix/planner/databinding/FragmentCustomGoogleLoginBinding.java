/*
 * Declares the binding type for the fragment_custom_google_login layout. It exposes the error
 * TextView and the StandardMenuTitleView, holds the bindable CustomGoogleLoginViewModel, and
 * leaves setViewModel to a subclass that must also mark the binding dirty. Every static inflate
 * and bind method passes R.layout.fragment_custom_google_login to the ViewDataBinding helpers,
 * which create the concrete subclass; the variants without a component argument use
 * DataBindingUtil's default component.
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

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel;

public abstract class FragmentCustomGoogleLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView error;

  @NonNull
  public final StandardMenuTitleView titleView;

  /**
   * Read through getViewModel; it is written only by a subclass's setViewModel.
   */
  @Bindable
  protected CustomGoogleLoginViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass registers; error
   * and titleView arrive already found in the inflated layout.
   */
  protected FragmentCustomGoogleLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView error, StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable CustomGoogleLoginViewModel viewModel);

  @Nullable
  public CustomGoogleLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomGoogleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomGoogleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomGoogleLoginBinding>inflateInternal(inflater, R.layout.fragment_custom_google_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomGoogleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomGoogleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomGoogleLoginBinding>inflateInternal(inflater, R.layout.fragment_custom_google_login, null, false, component);
  }

  public static FragmentCustomGoogleLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomGoogleLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout; bind maps the existing views instead
    // of inflating new ones.
    return (FragmentCustomGoogleLoginBinding)bind(component, view, R.layout.fragment_custom_google_login);
  }
}
