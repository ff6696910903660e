/*
 * Declares the hook that fills LteSetupFragment's injected fields.
 */
package com.garderix.planner.screens.menu.lte;

public interface LteSetupFragment_GeneratedInjector {
  void injectLteSetupFragment(LteSetupFragment lteSetupFragment);
}
