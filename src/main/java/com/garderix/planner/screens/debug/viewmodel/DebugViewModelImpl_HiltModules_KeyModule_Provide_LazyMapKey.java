/*
 * Holds the class name used as the lazy map key for KeyModule's entry, with a typed field that
 * keeps that class referenced.
 */
package com.garderix.planner.screens.debug.viewmodel;

public final class DebugViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static DebugViewModelImpl keepFieldType;

  public static String lazyClassKeyName =
      "com.garderix.planner.screens.debug.viewmodel.DebugViewModelImpl";
}
