/*
 * Declares the typed view holder for the fragment_app_type layout. It exposes the remember-choice
 * check box, its surrounding frame and the list as public final fields. Two bindable slots hold an
 * AppTypeViewModel and an AppTypesAdapter for the layout's expressions to read. Static inflate and
 * bind factories create an instance or attach one to an existing view, while subclasses implement
 * the two setters.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.screens.apptype.AppTypesAdapter;
import com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModel;

public abstract class FragmentAppTypeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbRememberChoice;

  @NonNull
  public final FrameLayout frameCheck;

  @NonNull
  public final RecyclerView list;

  /**
   * Written by setViewModel; getViewModel returns null until a view model is set.
   */
  @Bindable
  protected AppTypeViewModel mViewModel;

  /**
   * Written by setAdapter; getAdapter returns null until an adapter is set.
   */
  @Bindable
  protected AppTypesAdapter mAdapter;

  /**
   * The three views are stored exactly as passed, so callers must keep the order check box, frame,
   * list.
   */
  protected FragmentAppTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbRememberChoice, FrameLayout frameCheck, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbRememberChoice = cbRememberChoice;
    this.frameCheck = frameCheck;
    this.list = list;
  }

  public abstract void setViewModel(@Nullable AppTypeViewModel viewModel);

  @Nullable
  public AppTypeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable AppTypesAdapter adapter);

  @Nullable
  public AppTypesAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentAppTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, so a component set there
    // applies to this overload as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppTypeBinding>inflateInternal(inflater, R.layout.fragment_app_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any parent; the
    // caller must add it to a container itself.
    return ViewDataBinding.<FragmentAppTypeBinding>inflateInternal(inflater, R.layout.fragment_app_type, null, false, component);
  }

  public static FragmentAppTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding class registered for R.layout.fragment_app_type, and the cast
    // relies on that lookup returning a FragmentAppTypeBinding.
    return (FragmentAppTypeBinding)bind(component, view, R.layout.fragment_app_type);
  }
}
