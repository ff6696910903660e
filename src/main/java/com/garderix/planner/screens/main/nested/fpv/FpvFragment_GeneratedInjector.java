/*
 * Declares one method that accepts an FpvFragment to inject, with implementers supplying the
 * behavior.
 */
package com.garderix.planner.screens.main.nested.fpv;

public interface FpvFragment_GeneratedInjector {
  void injectFpvFragment(FpvFragment fpvFragment);
}
