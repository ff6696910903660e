/*
 * Declares the method through which Dagger injects WebLoginFragment's members.
 */
package com.garderix.planner.screens.weblogin.login;

public interface WebLoginFragment_GeneratedInjector {
  void injectWebLoginFragment(WebLoginFragment webLoginFragment);
}
