/*
 * Declares the hook through which Hilt injects dependencies into SelectAreaForLaunchFragment.
 */
package com.garderix.planner.screens.selectAreaForLaunch;

public interface SelectAreaForLaunchFragment_GeneratedInjector {
  void injectSelectAreaForLaunchFragment(SelectAreaForLaunchFragment selectAreaForLaunchFragment);
}
