/*
 * Lets a Hilt component that implements this interface inject a TeamsFragment instance.
 */
package com.garderix.planner.screens.teams;

public interface TeamsFragment_GeneratedInjector {
  void injectTeamsFragment(TeamsFragment teamsFragment);
}
