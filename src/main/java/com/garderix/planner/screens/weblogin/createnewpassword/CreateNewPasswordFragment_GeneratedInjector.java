/*
 * Declares the method a Dagger component implements to inject CreateNewPasswordFragment.
 */
package com.garderix.planner.screens.weblogin.createnewpassword;

public interface CreateNewPasswordFragment_GeneratedInjector {
  void injectCreateNewPasswordFragment(CreateNewPasswordFragment createNewPasswordFragment);
}
