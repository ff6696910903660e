/*
 * Declares the one method through which a SafetyParamsFragment receives its injected dependencies.
 */
package com.garderix.planner.screens.missionsetup.launchparams.safety;

public interface SafetyParamsFragment_GeneratedInjector {
  void injectSafetyParamsFragment(SafetyParamsFragment safetyParamsFragment);
}
