package com.garderix.planner.screens.missionsetup.launchparams.viewmodel;

/**
 * Holds the lazy class key of the ViewModel key set entry contributed by the key module.
 */
public final class MissionSettingsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps a reference to the keyed ViewModel type.
   */
  static MissionSettingsViewModelImpl keepFieldType;

  /**
   * Fully qualified name of the keyed ViewModel class.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModelImpl";
}
