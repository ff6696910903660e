/*
 * Declares one method through which Hilt injects members into a MissionPreviewFragment.
 */
package com.garderix.planner.screens.missionsetup.preview;

public interface MissionPreviewFragment_GeneratedInjector {
  void injectMissionPreviewFragment(MissionPreviewFragment missionPreviewFragment);
}
