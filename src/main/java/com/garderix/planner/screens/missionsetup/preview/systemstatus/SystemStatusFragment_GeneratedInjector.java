/*
 * Declares one method through which Hilt injects members into a SystemStatusFragment.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus;

public interface SystemStatusFragment_GeneratedInjector {
  void injectSystemStatusFragment(SystemStatusFragment systemStatusFragment);
}
