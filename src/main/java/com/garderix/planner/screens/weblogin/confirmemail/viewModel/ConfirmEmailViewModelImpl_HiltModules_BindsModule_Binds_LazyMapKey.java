/*
 * Gives the BindsModule map key class as a full string name, together with a static field typed
 * with that class.
 */
package com.garderix.planner.screens.weblogin.confirmemail.viewModel;

public final class ConfirmEmailViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static ConfirmEmailViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModelImpl";
}
