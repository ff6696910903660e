package com.garderix.planner.screens.menu.limits.viewmodel;

public final class LimitsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  // Only referenced so the key class keeps its name.
  static LimitsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModelImpl";
}
