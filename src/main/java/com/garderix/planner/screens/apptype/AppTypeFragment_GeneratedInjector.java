/*
 * Declares the entry point that injects an AppTypeFragment's dependencies.
 */
package com.garderix.planner.screens.apptype;

public interface AppTypeFragment_GeneratedInjector {
  void injectAppTypeFragment(AppTypeFragment appTypeFragment);
}
