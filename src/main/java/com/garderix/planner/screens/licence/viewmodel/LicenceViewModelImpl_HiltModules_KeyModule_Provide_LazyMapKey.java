package com.garderix.planner.screens.licence.viewmodel;

public final class LicenceViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal LicenceViewModelImpl's fully qualified name, the same string as the BindsModule
   * key.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.licence.viewmodel.LicenceViewModelImpl";

  // Keeps the key class referenced so it stays on the classpath.
  @SuppressWarnings({"unused", "deprecation"})
  static LicenceViewModelImpl keepFieldType;
}
