/*
 * Declares the hook through which a LimitsFragment receives its injected dependencies.
 */
package com.garderix.planner.screens.menu.limits;

public interface LimitsFragment_GeneratedInjector {
  void injectLimitsFragment(LimitsFragment limitsFragment);
}
