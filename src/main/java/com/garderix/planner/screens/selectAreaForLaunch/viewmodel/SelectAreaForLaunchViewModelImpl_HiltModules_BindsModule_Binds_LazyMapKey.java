package com.garderix.planner.screens.selectAreaForLaunch.viewmodel;

/**
 * The string must match the fully qualified name of SelectAreaForLaunchViewModelImpl and must
 * change if the class moves.
 */
public final class SelectAreaForLaunchViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Holds the class name used as the lazy map key for the view model.
   */
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModelImpl";

  @SuppressWarnings("unused")
  static SelectAreaForLaunchViewModelImpl keepFieldType;
}
