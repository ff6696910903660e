/*
 * Stores the view model's fully qualified class name as the string form of the KeyModule lazy key.
 */
package com.garderix.planner.screens.menu.unlockcertificate.viewmodel;

public final class UnlockCertificateViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModelImpl";

  static UnlockCertificateViewModelImpl keepFieldType;
}
