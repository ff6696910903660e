package com.garderix.planner.screens.apptype.viewmodel;

/**
 * Identifies the lazy class map key for the {@link ViewModel} provider method in
 * AppTypeViewModelImpl_HiltModules.BindsModule.
 */
public final class AppTypeViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed reference that ties this key to AppTypeViewModelImpl. The string below must keep
   * matching that class name.
   */
  static AppTypeViewModelImpl keepFieldType;

  /**
   * The string representing the key to look up the {@link ViewModel} binding.
   */
  public static String lazyClassKeyName =
      "com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModelImpl";
}
