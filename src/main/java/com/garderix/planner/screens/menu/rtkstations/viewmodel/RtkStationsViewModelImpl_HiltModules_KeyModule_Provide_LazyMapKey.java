/*
 * Holds the class key of the key-set entry as a string name, and a static field of the view model
 * type keeps that class referenced.
 */
package com.garderix.planner.screens.menu.rtkstations.viewmodel;

public final class RtkStationsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static RtkStationsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModelImpl";
}
