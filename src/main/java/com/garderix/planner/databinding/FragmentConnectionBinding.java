/*
 * Gives typed access to the fragment_connection layout: the two views with ids are exposed as
 * final fields, and a ConnectionViewModel is held for the layout's expressions. The static inflate
 * and bind calls create the binding through ViewDataBinding, or attach it to an already inflated
 * view, and the overloads without a component pass DataBindingUtil's default one. The subclass in
 * FragmentConnectionBindingImpl implements setViewModel by storing the model and scheduling a
 * rebind.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel;

public abstract class FragmentConnectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout genericChoiceDialogMainLayoutOut;

  @NonNull
  public final TextView tvCamera;

  /**
   * Written by setViewModel in the subclass and read back by getViewModel; Bindable lets a change
   * with the viewModel id be announced to listeners of this binding.
   */
  @Bindable
  protected ConnectionViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class keeps for LiveData
   * registrations; the subclass passes 7.
   */
  protected FragmentConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout genericChoiceDialogMainLayoutOut, TextView tvCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.genericChoiceDialogMainLayoutOut = genericChoiceDialogMainLayoutOut;
    this.tvCamera = tvCamera;
  }

  public abstract void setViewModel(@Nullable ConnectionViewModel viewModel);

  @Nullable
  public ConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, adding it to root only when attachToRoot is
    // true, and returns the binding for the inflated views.
    return ViewDataBinding.<FragmentConnectionBinding>inflateInternal(inflater, R.layout.fragment_connection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentConnectionBinding>inflateInternal(inflater, R.layout.fragment_connection, null, false, component);
  }

  @NonNull
  public static FragmentConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view; the cast holds only
    // if the view was inflated from fragment_connection.
    return (FragmentConnectionBinding)bind(component, view, R.layout.fragment_connection);
  }
}
