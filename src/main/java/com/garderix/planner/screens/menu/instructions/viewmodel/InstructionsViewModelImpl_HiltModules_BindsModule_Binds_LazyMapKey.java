package com.garderix.planner.screens.menu.instructions.viewmodel;

public final class InstructionsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  // Only referenced so the key class keeps its name.
  static InstructionsViewModelImpl keepFieldType;

  /**
   * Must equal the fully qualified name of InstructionsViewModelImpl, or the lazy key will not
   * match.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.instructions.viewmodel.InstructionsViewModelImpl";
}
