/*
 * Gives the same class name as a string key for KeyModule's map entry, with a typed field
 * referencing the class.
 */
package com.garderix.planner.screens.menu.savesite.viewmodel;

public final class SaveSiteViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static SaveSiteViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModelImpl";
}
