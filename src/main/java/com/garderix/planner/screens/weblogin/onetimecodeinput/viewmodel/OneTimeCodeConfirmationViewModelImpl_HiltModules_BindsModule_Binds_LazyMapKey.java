/*
 * Holds the fully qualified class name used as the lazy key for the BindsModule map entry,
 * alongside a field typed as the view model that keeps the class referenced.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel;

public final class OneTimeCodeConfirmationViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static OneTimeCodeConfirmationViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModelImpl";
}
