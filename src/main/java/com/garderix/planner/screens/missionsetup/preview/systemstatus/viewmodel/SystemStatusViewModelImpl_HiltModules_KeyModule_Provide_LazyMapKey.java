/*
 * Holds the key-set entry's lazy class key as a class-name string, which must match
 * SystemStatusViewModelImpl's full name, plus a typed field referring to that class.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel;

public final class SystemStatusViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static SystemStatusViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModelImpl";
}
