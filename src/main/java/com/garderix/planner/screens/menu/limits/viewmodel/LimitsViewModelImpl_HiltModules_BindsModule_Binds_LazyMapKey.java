package com.garderix.planner.screens.menu.limits.viewmodel;

public final class LimitsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  // Only referenced so the key class keeps its name.
  static LimitsViewModelImpl keepFieldType;

  /**
   * Must equal the fully qualified name of LimitsViewModelImpl, or the lazy key will not match.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModelImpl";
}
