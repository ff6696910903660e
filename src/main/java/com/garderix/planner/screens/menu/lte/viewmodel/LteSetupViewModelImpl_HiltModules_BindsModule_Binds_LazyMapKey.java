/*
 * Holds the class-name string used as a lazy map key, which must equal LteSetupViewModelImpl's
 * fully qualified name.
 */
package com.garderix.planner.screens.menu.lte.viewmodel;

public final class LteSetupViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static LteSetupViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModelImpl";
}
