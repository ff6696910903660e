/*
 * Declares the method that supplies a RecordingTypeFragment with its injected dependencies.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType;

public interface RecordingTypeFragment_GeneratedInjector {
  void injectRecordingTypeFragment(RecordingTypeFragment recordingTypeFragment);
}
