/*
 * Declares the binding for the fragment_rth_altitude layout. It exposes the altitude text field,
 * the layout that wraps it and a title view, and holds an RthAltitudeViewModel that a subclass
 * sets through setViewModel. The static inflate and bind overloads create or attach to that
 * layout, and the overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentRthAltitudeBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText rthAltitude;

  @NonNull
  public final TextInputLayout rthAltitudeLayout;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected RthAltitudeViewModel mViewModel;

  /**
   * The three views are stored unchanged; _localFieldCount is passed to ViewDataBinding to size
   * its table of observed sources.
   */
  protected FragmentRthAltitudeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText rthAltitude, TextInputLayout rthAltitudeLayout,
      StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rthAltitude = rthAltitude;
    this.rthAltitudeLayout = rthAltitudeLayout;
    this.title = title;
  }

  /**
   * Abstract: the subclass decides how the views react to a new or null view model.
   */
  public abstract void setViewModel(@Nullable RthAltitudeViewModel viewModel);

  @Nullable
  public RthAltitudeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRthAltitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so calls that omit it all behave the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, consider use dataBindingComponent arg of {@link DataBindingUtil}.
   */
  @NonNull
  @Deprecated
  public static FragmentRthAltitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the new view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentRthAltitudeBinding>inflateInternal(inflater, R.layout.fragment_rth_altitude, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRthAltitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, consider use dataBindingComponent arg of {@link DataBindingUtil}.
   */
  @NonNull
  @Deprecated
  public static FragmentRthAltitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<FragmentRthAltitudeBinding>inflateInternal(inflater, R.layout.fragment_rth_altitude, null, false, component);
  }

  @NonNull
  public static FragmentRthAltitudeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, consider use dataBindingComponent arg of {@link DataBindingUtil}.
   */
  @Deprecated
  @Nullable
  public static FragmentRthAltitudeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against the fragment_rth_altitude layout; a null result passes
    // through the cast, as the @Nullable return allows.
    return (FragmentRthAltitudeBinding)bind(component, view, R.layout.fragment_rth_altitude);
  }
}
