package com.garderix.planner.screens.apptype.viewmodel;

/**
 * Identifies the lazy class map key for the {@link ViewModel} provider method in
 * AppTypeViewModelImpl_HiltModules.KeyModule.
 */
public final class AppTypeViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key as the binds module's, so both map entries line up under AppTypeViewModelImpl.
   */
  static AppTypeViewModelImpl keepFieldType;

  /**
   * The string representing the key to look up the {@link ViewModel} binding.
   */
  public static String lazyClassKeyName =
      "com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModelImpl";
}
