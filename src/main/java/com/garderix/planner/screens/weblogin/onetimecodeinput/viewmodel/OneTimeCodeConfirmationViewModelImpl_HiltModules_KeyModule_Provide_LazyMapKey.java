/*
 * Holds the fully qualified class name used as the lazy key for the KeyModule map entry, alongside
 * a field typed as the view model that keeps the class referenced.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel;

public final class OneTimeCodeConfirmationViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static OneTimeCodeConfirmationViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModelImpl";
}
