/*
 * Declares the method a Dagger component implements to inject CreateAccountFragment.
 */
package com.garderix.planner.screens.weblogin.createaccount;

public interface CreateAccountFragment_GeneratedInjector {
  void injectCreateAccountFragment(CreateAccountFragment createAccountFragment);
}
