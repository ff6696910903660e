/*
 * Declares the base binding for the web login layout. It gives public references to the layout's
 * card, login button, two link texts and title view, and holds the bound WebLoginViewModel that
 * subclasses set through setViewModel. All the static inflate and bind methods lead into
 * ViewDataBinding with R.layout.fragment_web_login. When no component is given they pass
 * DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel;

public abstract class FragmentWebLoginBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView textViewLink;

  @NonNull
  public final TextView textViewLink2;

  @NonNull
  public final StandardMenuTitleView titleView;

  @Bindable
  protected WebLoginViewModel mViewModel;

  protected FragmentWebLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, Button loginButton, TextView textViewLink, TextView textViewLink2,
      StandardMenuTitleView titleView) {
    // _localFieldCount tells the base class how many observables the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.loginButton = loginButton;
    this.textViewLink = textViewLink;
    this.textViewLink2 = textViewLink2;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable WebLoginViewModel viewModel);

  @Nullable
  public WebLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the four-argument form it
    // delegates to is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebLoginBinding>inflateInternal(inflater, R.layout.fragment_web_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate, but with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentWebLoginBinding>inflateInternal(inflater, R.layout.fragment_web_login, null, false, component);
  }

  @NonNull
  public static FragmentWebLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_web_login; the cast assumes the view came from
    // that layout.
    return (FragmentWebLoginBinding)bind(component, view, R.layout.fragment_web_login);
  }
}
