/*
 * Holds the class key of the key-set entry as a string name, while a static field of the view
 * model type keeps the class referenced.
 */
package com.garderix.planner.screens.menu.rtkmenu.viewmodel;

public final class RtkMenuViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static RtkMenuViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModelImpl";
}
