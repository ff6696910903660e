/*
 * Declares the single method used to inject a SystemStatusFragment's dependencies.
 */
package com.garderix.planner.screens.launch.systemstatus;

public interface SystemStatusFragment_GeneratedInjector {
  void injectSystemStatusFragment(SystemStatusFragment systemStatusFragment);
}
