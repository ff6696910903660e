/*
 * Declares the method that supplies a ControlTypeFragment with its injected dependencies.
 */
package com.garderix.planner.screens.missionsetup.launchparams.controlType;

public interface ControlTypeFragment_GeneratedInjector {
  void injectControlTypeFragment(ControlTypeFragment controlTypeFragment);
}
