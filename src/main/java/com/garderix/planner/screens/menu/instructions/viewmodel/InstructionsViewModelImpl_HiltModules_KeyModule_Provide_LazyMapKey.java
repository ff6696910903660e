package com.garderix.planner.screens.menu.instructions.viewmodel;

public final class InstructionsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  // Only referenced so the key class keeps its name.
  static InstructionsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.instructions.viewmodel.InstructionsViewModelImpl";
}
