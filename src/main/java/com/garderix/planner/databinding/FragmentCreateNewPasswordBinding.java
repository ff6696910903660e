/*
 * Declares the abstract binding for the create-new-password layout. It exposes the card, the
 * button, the link text and the title view as final fields, and holds the bindable
 * CreateNewPasswordViewModel. Writing the view model is left to a concrete subclass. Every static
 * inflate and bind overload resolves the same layout resource through ViewDataBinding; the
 * overloads without a component use DataBindingUtil's default component.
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
import com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel;

public abstract class FragmentCreateNewPasswordBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  /**
   * In FragmentCreateNewPasswordBindingImpl this button is tied to onConfirmPasswordClick and
   * enabled by isInputDataValid.
   */
  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final TextView textViewLink2;

  @NonNull
  public final StandardMenuTitleView titleView;

  /**
   * Set by the subclass's setViewModel and read by its listeners; getViewModel returns it as is,
   * including null.
   */
  @Bindable
  protected CreateNewPasswordViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * FragmentCreateNewPasswordBindingImpl passes 2.
   */
  protected FragmentCreateNewPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, Button createAccountButton, TextView textViewLink2,
      StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.createAccountButton = createAccountButton;
    this.textViewLink2 = textViewLink2;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable CreateNewPasswordViewModel viewModel);

  @Nullable
  public CreateNewPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateNewPasswordBinding>inflateInternal(inflater, R.layout.fragment_create_new_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the returned view is detached.
    return ViewDataBinding.<FragmentCreateNewPasswordBinding>inflateInternal(inflater, R.layout.fragment_create_new_password, null, false, component);
  }

  @NonNull
  public static FragmentCreateNewPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateNewPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for an already-inflated view of this layout; the cast is needed because
    // the base bind returns a ViewDataBinding.
    return (FragmentCreateNewPasswordBinding)bind(component, view, R.layout.fragment_create_new_password);
  }
}
