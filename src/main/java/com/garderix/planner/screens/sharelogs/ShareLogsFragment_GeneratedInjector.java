/*
 * Declares the single method through which a ShareLogsFragment receives its injected dependencies.
 */
package com.garderix.planner.screens.sharelogs;

public interface ShareLogsFragment_GeneratedInjector {
  void injectShareLogsFragment(ShareLogsFragment ShareLogsFragment);
}
