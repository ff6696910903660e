/*
 * Pairs KeyModule's lazy class key, in string form, with a static field declared as the view
 * model's type.
 */
package com.garderix.planner.screens.weblogin.forgotpassword.viewmodel;

public final class ForgotPasswordViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static ForgotPasswordViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModelImpl";
}
