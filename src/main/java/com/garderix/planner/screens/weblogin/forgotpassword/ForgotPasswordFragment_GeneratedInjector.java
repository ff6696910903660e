/*
 * Declares the method through which Dagger injects ForgotPasswordFragment's members.
 */
package com.garderix.planner.screens.weblogin.forgotpassword;

public interface ForgotPasswordFragment_GeneratedInjector {
  void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);
}
