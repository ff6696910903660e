/*
 * Gives the BindsModule map key class as a string, beside a static field typed with that class.
 */
package com.garderix.planner.screens.upgrade.viewmodel;

public final class UpdateAppViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static UpdateAppViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModelImpl";
}
