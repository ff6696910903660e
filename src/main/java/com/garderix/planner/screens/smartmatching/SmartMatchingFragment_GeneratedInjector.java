/*
 * Declares the single method through which a SmartMatchingFragment receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.smartmatching;

public interface SmartMatchingFragment_GeneratedInjector {
  void injectSmartMatchingFragment(SmartMatchingFragment SmartMatchingFragment);
}
