/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's key-set entry.
 */
package com.garderix.planner.screens.main.nested.connection.viewmodel;

public final class ConnectionViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModelImpl";

  /**
   * Keeps Key used by generated component
   */
  static ConnectionViewModelImpl keepFieldType;
}
