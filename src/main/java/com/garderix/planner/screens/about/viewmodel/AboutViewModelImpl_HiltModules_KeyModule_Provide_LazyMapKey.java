/*
 * Holds AboutViewModelImpl's full class name for the lazy map key, plus a field keeping the type
 * referenced.
 */
package com.garderix.planner.screens.about.viewmodel;

public final class AboutViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static AboutViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.about.viewmodel.AboutViewModelImpl";
}
