/*
 * Declares the method that injects members into a CreationMethodFragment instance.
 */
package com.garderix.planner.screens.missioncreation.method;

public interface CreationMethodFragment_GeneratedInjector {
  void injectCreationMethodFragment(CreationMethodFragment creationMethodFragment);
}
