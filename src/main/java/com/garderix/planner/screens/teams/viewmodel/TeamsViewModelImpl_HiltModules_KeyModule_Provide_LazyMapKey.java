/*
 * Holds the KeyModule set entry's class-name key and a field typed TeamsViewModelImpl.
 */
package com.garderix.planner.screens.teams.viewmodel;

public final class TeamsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static TeamsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.teams.viewmodel.TeamsViewModelImpl";
}
