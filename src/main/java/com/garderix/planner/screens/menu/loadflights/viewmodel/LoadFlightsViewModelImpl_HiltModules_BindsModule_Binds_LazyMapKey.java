package com.garderix.planner.screens.menu.loadflights.viewmodel;

public final class LoadFlightsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  // Only referenced so the key class keeps its name.
  static LoadFlightsViewModelImpl keepFieldType;

  /**
   * Must equal the fully qualified name of LoadFlightsViewModelImpl, or the lazy key will not
   * match.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModelImpl";
}
