/*
 * Declares the one method through which a component injects dependencies into an FpvFragment.
 */
package com.garderix.planner.screens.windows.nested.fpv;

public interface FpvFragment_GeneratedInjector {
  void injectFpvFragment(FpvFragment fpvFragment);
}
