/*
 * Holds the class-name string that keys the KeyModule entry. keepFieldType keeps a typed reference
 * to that class.
 */
package com.garderix.planner.screens.main.viewmodel;

public final class MainScreenViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.main.viewmodel.MainScreenViewModelImpl";

  static MainScreenViewModelImpl keepFieldType;
}
