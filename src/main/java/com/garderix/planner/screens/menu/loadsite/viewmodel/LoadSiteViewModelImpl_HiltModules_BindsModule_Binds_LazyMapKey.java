/*
 * Holds the class-name string used as a lazy map key, which must equal LoadSiteViewModelImpl's
 * fully qualified name.
 */
package com.garderix.planner.screens.menu.loadsite.viewmodel;

public final class LoadSiteViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoadSiteViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModelImpl";
}
