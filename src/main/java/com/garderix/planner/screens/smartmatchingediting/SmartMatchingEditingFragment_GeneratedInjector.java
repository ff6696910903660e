/*
 * Declares the single method through which a SmartMatchingEditingFragment receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.smartmatchingediting;

public interface SmartMatchingEditingFragment_GeneratedInjector {
  void injectSmartMatchingEditingFragment(SmartMatchingEditingFragment SmartMatchingEditingFragment);
}
