package com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel;

/**
 * Holds the lazy class key of the ViewModel binding contributed by the binds module.
 */
public final class LaunchSafetyViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a reference to the keyed ViewModel type.
   */
  static LaunchSafetyViewModelImpl keepFieldType;

  /**
   * Fully qualified name of the keyed ViewModel class.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModelImpl";
}
