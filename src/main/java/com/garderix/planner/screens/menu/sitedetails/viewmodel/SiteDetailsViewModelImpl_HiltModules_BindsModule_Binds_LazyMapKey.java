/*
 * Supplies the name string that keys BindsModule's view model binding, plus a typed field
 * referencing SiteDetailsViewModelImpl.
 */
package com.garderix.planner.screens.menu.sitedetails.viewmodel;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class SiteDetailsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static SiteDetailsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModelImpl";
}
