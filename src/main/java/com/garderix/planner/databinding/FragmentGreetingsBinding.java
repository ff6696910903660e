/*
 * Declares the binding type for the first onboarding page and holds its handler variable. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_greetings, and the result is cast to this type. A subclass supplies
 * setHandler, which must store the handler and trigger a rebind.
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
import com.garderix.planner.screens.onborading.pages.greetings.handler.OnboardingGreetingsHandler;

/**
 * Views and variables of fragment_greetings.xml, the first onboarding page; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentGreetingsBinding extends ViewDataBinding {
  @Bindable
  protected OnboardingGreetingsHandler mHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may watch.
   */
  protected FragmentGreetingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementations store the handler, set dirty bit 0x1, notify BR.handler and request a
   * rebind.
   */
  public abstract void setHandler(@Nullable OnboardingGreetingsHandler handler);

  @Nullable
  public OnboardingGreetingsHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed on untouched to the binding that inflateInternal builds.
    return ViewDataBinding.<FragmentGreetingsBinding>inflateInternal(inflater, R.layout.fragment_greetings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and its root layout parameters are not
    // resolved against a parent.
    return ViewDataBinding.<FragmentGreetingsBinding>inflateInternal(inflater, R.layout.fragment_greetings, null, false, component);
  }

  public static FragmentGreetingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGreetingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_greetings.
    return (FragmentGreetingsBinding)bind(component, view, R.layout.fragment_greetings);
  }
}
