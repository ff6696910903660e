/*
 * Declares the method through which Hilt's component injects dependencies into a LoginFragment.
 */
package com.garderix.planner.screens.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
