/*
 * Declares the hook through which a WebLoginFragment receives its injected dependencies.
 */
package com.garderix.planner.screens.websignin;

public interface WebLoginFragment_GeneratedInjector {
  void injectWebLoginFragment(WebLoginFragment webLoginFragment);
}
