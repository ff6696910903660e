/*
 * Holds direct references to the seven views of fragment_onboarding_account_sign_up.xml and offers
 * static entry points that create or attach the binding. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. The overloads
 * that take no component pass DataBindingUtil.getDefaultComponent(). No variable setter exists
 * here, so callers work with the view fields directly.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhEditText;

/**
 * Views and variables of fragment_onboarding_account_sign_up.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentOnboardingAccountSignUpBinding extends ViewDataBinding {
  @NonNull
  public final DhEditText dhEtCompany;

  @NonNull
  public final DhEditText dhEtEmail;

  @NonNull
  public final DhEditText dhEtFirstName;

  @NonNull
  public final DhEditText dhEtLastName;

  @NonNull
  public final DhEditText dhEtPassword;

  @NonNull
  public final LinearLayout googleSignIn;

  @NonNull
  public final TextView tvSignUp;

  /**
   * _localFieldCount tells the base class how many observable slots the concrete subclass
   * registers. The view arguments are stored once in final fields and stay fixed for the binding's
   * life.
   */
  protected FragmentOnboardingAccountSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount, DhEditText dhEtCompany, DhEditText dhEtEmail, DhEditText dhEtFirstName, DhEditText dhEtLastName, DhEditText dhEtPassword, LinearLayout googleSignIn, TextView tvSignUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dhEtCompany = dhEtCompany;
    this.dhEtEmail = dhEtEmail;
    this.dhEtFirstName = dhEtFirstName;
    this.dhEtLastName = dhEtLastName;
    this.dhEtPassword = dhEtPassword;
    this.googleSignIn = googleSignIn;
    this.tvSignUp = tvSignUp;
  }

  @NonNull
  public static FragmentOnboardingAccountSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, so any component-supplied adapters come from what was
    // set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingAccountSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies the layout parameters of the inflated root view, and attachToRoot
    // set to true also adds that view to root, as with LayoutInflater.
    return ViewDataBinding.<FragmentOnboardingAccountSignUpBinding>inflateInternal(inflater, R.layout.fragment_onboarding_account_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingAccountSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingAccountSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so parent-dependent layout parameters are not
    // resolved and the caller must add the root view itself.
    return ViewDataBinding.<FragmentOnboardingAccountSignUpBinding>inflateInternal(inflater, R.layout.fragment_onboarding_account_sign_up, null, false, component);
  }

  public static FragmentOnboardingAccountSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingAccountSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The base bind looks up the concrete class by the
    // layout id, and the result is cast to this type.
    return (FragmentOnboardingAccountSignUpBinding)bind(component, view, R.layout.fragment_onboarding_account_sign_up);
  }
}
