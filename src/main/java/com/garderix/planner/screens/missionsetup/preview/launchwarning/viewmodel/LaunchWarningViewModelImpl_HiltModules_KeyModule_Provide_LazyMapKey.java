/*
 * Holds the key-set entry's lazy class key as a class-name string, which must match
 * LaunchWarningViewModelImpl's full name, plus a typed field referring to that class.
 */
package com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel;

public final class LaunchWarningViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static LaunchWarningViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModelImpl";
}
