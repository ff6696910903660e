/*
 * Declares the method through which Hilt's component injects dependencies into a
 * CustomGoogleLoginFragment.
 */
package com.garderix.planner.screens.login;

public interface CustomGoogleLoginFragment_GeneratedInjector {
  void injectCustomGoogleLoginFragment(CustomGoogleLoginFragment customGoogleLoginFragment);
}
