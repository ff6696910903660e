package com.garderix.planner.screens.launching.viewmodel;

public final class LaunchingViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match LaunchingViewModelImpl's fully qualified name exactly, the same string as the
   * BindsModule key.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.launching.viewmodel.LaunchingViewModelImpl";

  // Keeps the key class referenced so it stays on the classpath.
  @SuppressWarnings({"unused", "deprecation"})
  static LaunchingViewModelImpl keepFieldType;
}
