package com.garderix.planner.screens.launching.viewmodel;

public final class LaunchingViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match LaunchingViewModelImpl's fully qualified name exactly; renaming or moving the class
   * requires updating it.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.launching.viewmodel.LaunchingViewModelImpl";

  // Keeps the key class referenced so it stays on the classpath.
  @SuppressWarnings({"unused", "deprecation"})
  static LaunchingViewModelImpl keepFieldType;
}
