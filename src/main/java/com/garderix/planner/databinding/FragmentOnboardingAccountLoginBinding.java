/*
 * Declares the four views of the sign-in layout as public fields and provides static factories
 * that inflate or attach a binding for R.layout.fragment_onboarding_account_login. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads that
 * accept one. Those call inflateInternal, or the base bind, with the layout id, and cast the
 * result to this type. The returned object is a subclass whose constructor fills the fields.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhEditText;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_onboarding_account_login.xml, the sign-in page of the onboarding account step; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentOnboardingAccountLoginBinding extends ViewDataBinding {
  @NonNull
  public final DhEditText dhEtEmail;

  @NonNull
  public final DhEditText dhEtPassword;

  @NonNull
  public final MaterialButton googleSignIn;

  @NonNull
  public final TextView tvLogin;

  /**
   * _localFieldCount is the number of observable slots a subclass registers, and both subclasses
   * shown pass 0. The four view fields are final, so they refer to the same views for the life of
   * the binding.
   */
  protected FragmentOnboardingAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DhEditText dhEtEmail,
      DhEditText dhEtPassword,
      MaterialButton googleSignIn,
      TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dhEtEmail = dhEtEmail;
    this.dhEtPassword = dhEtPassword;
    this.googleSignIn = googleSignIn;
    this.tvLogin = tvLogin;
  }

  @NonNull
  public static FragmentOnboardingAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingAccountLoginBinding>inflateInternal(inflater, R.layout.fragment_onboarding_account_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and no attaching, so the caller adds the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentOnboardingAccountLoginBinding>inflateInternal(inflater, R.layout.fragment_onboarding_account_login, null, false, component);
  }

  public static FragmentOnboardingAccountLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingAccountLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class match the already-inflated view to this layout before the
    // cast.
    return (FragmentOnboardingAccountLoginBinding)bind(component, view, R.layout.fragment_onboarding_account_login);
  }
}
