/*
 * Holds the class name string that serves as the lazy map key for KeyModule's key set entry of
 * CreateAccountViewModelImpl.
 */
package com.garderix.planner.screens.weblogin.createaccount.viewmodel;

public final class CreateAccountViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreateAccountViewModelImpl keepFieldType;

  public static String lazyClassKeyName =
      "com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModelImpl";
}
