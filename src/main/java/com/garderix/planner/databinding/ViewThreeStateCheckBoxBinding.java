/*
 * Declares the data-binding type for the view_three_state_check_box layout: a single ImageView
 * plus one bindable SelectionState variable. Inflation and binding are delegated to
 * ViewDataBinding and DataBindingUtil, which create the instance. This class only stores the view
 * and the variable and leaves setSelectionState abstract, so the subclass can schedule a rebind
 * when the state changes.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.nested.menu.SelectionState;

public abstract class ViewThreeStateCheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  /**
   * The subclass's setter writes this field and getSelectionState reads it back; null is allowed.
   */
  @Bindable
  protected SelectionState mSelectionState;

  /**
   * _localFieldCount is passed through to ViewDataBinding as the number of observed fields.
   */
  protected ViewThreeStateCheckBoxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
  }

  public abstract void setSelectionState(@Nullable SelectionState selectionState);

  @Nullable
  public SelectionState getSelectionState() {
    return mSelectionState;
  }

  @NonNull
  public static ViewThreeStateCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil, which stays null
    // unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewThreeStateCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewThreeStateCheckBoxBinding>inflateInternal(inflater, R.layout.view_three_state_check_box, root, attachToRoot, component);
  }

  @NonNull
  public static ViewThreeStateCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewThreeStateCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return ViewDataBinding.<ViewThreeStateCheckBoxBinding>inflateInternal(inflater, R.layout.view_three_state_check_box, null, false, component);
  }

  @NonNull
  public static ViewThreeStateCheckBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewThreeStateCheckBoxBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewThreeStateCheckBoxBinding)bind(component, view, R.layout.view_three_state_check_box);
  }
}
