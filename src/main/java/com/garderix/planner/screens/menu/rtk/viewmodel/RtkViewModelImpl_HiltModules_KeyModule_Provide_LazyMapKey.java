/*
 * Holds the class name used as the lazy map key for the key-set entry.
 */
package com.garderix.planner.screens.menu.rtk.viewmodel;

public final class RtkViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static RtkViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModelImpl";
}
