/*
 * Declares the typed view fields and the bindable variables for the fragment_bindings layout,
 * along with static ways to create a binding. The inflate variants build the views from the layout
 * resource and bind them. bind instead attaches to a view that is already inflated. The concrete
 * subclass supplies the three setters, which store the view model or one of the two adapters and
 * schedule view updates. The getters return the last stored value.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;
import com.garderix.planner.customui.other.SetGimbalDialog;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.bindings.ActionOptionsAdapter;
import com.garderix.planner.screens.menu.bindings.BindingsAdapter;
import com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModel;

/**
 * The public fields are the views the layout exposes by name; each is resolved by the subclass and
 * passed in already cast.
 */
public abstract class FragmentBindingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final SetGimbalDialog dialogSetGimbal;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NotAnimatedRecyclerView rvOptions;

  @NonNull
  public final ConstraintLayout syncProgress;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Protected so that subclass setters can write them; each stays null until its setter is called.
   */
  @Bindable
  protected CustomBindingsViewModel mViewModel;

  @Bindable
  protected BindingsAdapter mBindingsAdapter;

  @Bindable
  protected ActionOptionsAdapter mActionOptionsAdapter;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * arrive in the order the subclass casts them from its bindings array.
   */
  protected FragmentBindingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttons, SetGimbalDialog dialogSetGimbal, ProgressBar progressBar,
      NotAnimatedRecyclerView rvOptions, ConstraintLayout syncProgress,
      StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.dialogSetGimbal = dialogSetGimbal;
    this.progressBar = progressBar;
    this.rvOptions = rvOptions;
    this.syncProgress = syncProgress;
    this.title = title;
  }

  /**
   * Left abstract; the subclass stores the value in mViewModel and schedules a rebind, and
   * getViewModel returns it.
   */
  public abstract void setViewModel(@Nullable CustomBindingsViewModel viewModel);

  @Nullable
  public CustomBindingsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setBindingsAdapter(@Nullable BindingsAdapter bindingsAdapter);

  @Nullable
  public BindingsAdapter getBindingsAdapter() {
    return mBindingsAdapter;
  }

  public abstract void setActionOptionsAdapter(@Nullable ActionOptionsAdapter actionOptionsAdapter);

  @Nullable
  public ActionOptionsAdapter getActionOptionsAdapter() {
    return mActionOptionsAdapter;
  }

  /**
   * Uses the default binding component; attachToRoot has its usual LayoutInflater meaning.
   */
  @NonNull
  public static FragmentBindingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated in favour of the overload that supplies the default component; it inflates
   * R.layout.fragment_bindings and binds the result in one step.
   */
  @NonNull
  @Deprecated
  public static FragmentBindingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindingsBinding>inflateInternal(inflater, R.layout.fragment_bindings, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view has no layout params from a container until it is
   * attached somewhere.
   */
  @NonNull
  public static FragmentBindingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindingsBinding>inflateInternal(inflater, R.layout.fragment_bindings, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static FragmentBindingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the lookup is keyed by R.layout.fragment_bindings, which maps to this
   * binding type.
   */
  @Deprecated
  public static FragmentBindingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBindingsBinding)bind(component, view, R.layout.fragment_bindings);
  }
}
