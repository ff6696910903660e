/*
 * Holds the class-name string that keys the BindsModule map entry. keepFieldType keeps a typed
 * reference to that class.
 */
package com.garderix.planner.screens.main.viewmodel;

public final class MainScreenViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.main.viewmodel.MainScreenViewModelImpl";

  static MainScreenViewModelImpl keepFieldType;
}
