/*
 * Declares the method through which Hilt injects an RtkSetupFragment's dependencies.
 */
package com.garderix.planner.screens.menu.rtk;

public interface RtkSetupFragment_GeneratedInjector {
  void injectRtkSetupFragment(RtkSetupFragment rtkSetupFragment);
}
