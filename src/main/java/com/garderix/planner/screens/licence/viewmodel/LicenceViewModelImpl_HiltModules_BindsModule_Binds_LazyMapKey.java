package com.garderix.planner.screens.licence.viewmodel;

public final class LicenceViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal LicenceViewModelImpl's fully qualified name; update it on rename or move.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.licence.viewmodel.LicenceViewModelImpl";

  // Keeps the key class referenced so it stays on the classpath.
  @SuppressWarnings({"unused", "deprecation"})
  static LicenceViewModelImpl keepFieldType;
}
