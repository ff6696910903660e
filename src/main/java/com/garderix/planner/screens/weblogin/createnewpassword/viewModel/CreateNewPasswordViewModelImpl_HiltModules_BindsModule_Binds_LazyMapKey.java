/*
 * Holds the class name string that serves as the lazy map key for BindsModule's binding of
 * CreateNewPasswordViewModelImpl.
 */
package com.garderix.planner.screens.weblogin.createnewpassword.viewModel;

public final class CreateNewPasswordViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateNewPasswordViewModelImpl keepFieldType;

  public static String lazyClassKeyName =
      "com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModelImpl";
}
