/*
 * Holds the class-name string that serves as the lazy key for BindsModule's map entry;
 * keepFieldType references the type so code shrinking retains the class.
 */
package com.garderix.planner.screens.payloadconnection.viewmodel;

public final class PayloadConnectionViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings({"unused","deprecation"})
  static PayloadConnectionViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModelImpl";
}
