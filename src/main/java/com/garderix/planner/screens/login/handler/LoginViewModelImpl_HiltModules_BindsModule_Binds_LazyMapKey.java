/*
 * Holds the class name used as the lazy map key for the binds entry, plus a view model typed field
 * that keeps the class referenced.
 */
package com.garderix.planner.screens.login.handler;

public final class LoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.login.handler.LoginViewModelImpl";

  static LoginViewModelImpl keepFieldType;
}
