/*
 * Declares the view fields and view-model slot for the confirm-email layout, and provides static
 * factories that inflate R.layout.fragment_confirm_email or bind an existing view from it.
 * Subclasses supply setViewModel and the binding logic.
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
import com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModel;

public abstract class FragmentConfirmEmailBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Written by subclass setViewModel implementations and returned by getViewModel; it is null
   * until a view model is set.
   */
  @Bindable
  protected ConfirmEmailViewModel mViewModel;

  public final Button button;

  public final CardView cardView;

  public final TextView textViewLink2;

  public final StandardMenuTitleView titleView;

  /**
   * Subclass constructors pass views already located in the layout, and _localFieldCount tells the
   * base class how many observed fields to track.
   */
  protected FragmentConfirmEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CardView cardView, TextView textViewLink2,
      StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.textViewLink2 = textViewLink2;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable ConfirmEmailViewModel viewModel);

  @Nullable
  public ConfirmEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component, so that default
    // applies to every inflate and bind call made through them.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root, but root still supplies its
    // layout parameters.
    return ViewDataBinding.<FragmentConfirmEmailBinding>inflateInternal(inflater, R.layout.fragment_confirm_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmEmailBinding>inflateInternal(inflater, R.layout.fragment_confirm_email, null, false, component);
  }

  public static FragmentConfirmEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfirmEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // bind expects a view whose layout is fragment_confirm_email; the result is cast to this type.
    return (FragmentConfirmEmailBinding)bind(component, view, R.layout.fragment_confirm_email);
  }
}
