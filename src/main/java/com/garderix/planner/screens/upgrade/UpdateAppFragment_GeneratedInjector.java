/*
 * Declares the one method through which an UpdateAppFragment instance receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.upgrade;

public interface UpdateAppFragment_GeneratedInjector {
  void injectUpdateAppFragment(UpdateAppFragment updateAppFragment);
}
