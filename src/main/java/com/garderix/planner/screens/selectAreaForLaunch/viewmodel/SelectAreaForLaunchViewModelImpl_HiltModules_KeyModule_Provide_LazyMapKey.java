package com.garderix.planner.screens.selectAreaForLaunch.viewmodel;

public final class SelectAreaForLaunchViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Holds the class name used as the lazy map key for the view model.
   */
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModelImpl";

  /**
   * This field is never read. Its declared type ties this key holder to
   * SelectAreaForLaunchViewModelImpl.
   */
  @SuppressWarnings("unused")
  static SelectAreaForLaunchViewModelImpl keepFieldType;
}
