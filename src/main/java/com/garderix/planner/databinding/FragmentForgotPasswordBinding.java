/*
 * Abstract binding base for fragment_forgot_password. It holds four child views as final fields: a
 * CardView, a Button named loginButton, a TextView named textViewLink2 and a
 * StandardMenuTitleView. It also keeps a ForgotPasswordViewModel variable. The subclass implements
 * setViewModel and applies the model to the views, and getViewModel returns the stored field. The
 * static inflate overloads fill in the default component before calling inflateInternal with this
 * layout's id, and bind delegates to ViewDataBinding.bind.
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
import com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel;

/**
 * Views and variables of fragment_forgot_password.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView textViewLink2;

  @NonNull
  public final StandardMenuTitleView titleView;

  @Bindable
  protected ForgotPasswordViewModel mViewModel;

  /**
   * Arguments are stored in the order given, which must line up with the views the subclass
   * extracts.
   */
  protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, Button loginButton, TextView textViewLink2, StandardMenuTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.loginButton = loginButton;
    this.textViewLink2 = textViewLink2;
    this.titleView = titleView;
  }

  /**
   * Left to the subclass, which records the model and schedules the rebind that pushes it to the
   * views.
   */
  public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);

  @Nullable
  public ForgotPasswordViewModel getViewModel() {
    // Returns the model from the most recent setViewModel, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes attachToRoot through, so root receives the inflated view only when it is true.
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the caller must attach getRoot() and no parent layout params apply.
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, null, false, component);
  }

  public static FragmentForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_forgot_password.
    return (FragmentForgotPasswordBinding)bind(component, view, R.layout.fragment_forgot_password);
  }
}
