/*
 * Pairs BindsModule's lazy class key name with a static field declared as the view model's type.
 */
package com.garderix.planner.screens.weblogin.login.viewmodel;

public final class WebLoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static WebLoginViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModelImpl";
}
