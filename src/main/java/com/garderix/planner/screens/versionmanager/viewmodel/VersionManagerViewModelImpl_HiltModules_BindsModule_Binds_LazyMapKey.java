/*
 * Gives the BindsModule map key class as a string, together with a static field declared with that
 * class's type.
 */
package com.garderix.planner.screens.versionmanager.viewmodel;

public final class VersionManagerViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static VersionManagerViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModelImpl";
}
