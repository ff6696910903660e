/*
 * Declares one method taking a CustomBindingsFragment, through which its dependencies get
 * injected.
 */
package com.garderix.planner.screens.menu.bindings;

public interface CustomBindingsFragment_GeneratedInjector {
  void injectCustomBindingsFragment(CustomBindingsFragment customBindingsFragment);
}
