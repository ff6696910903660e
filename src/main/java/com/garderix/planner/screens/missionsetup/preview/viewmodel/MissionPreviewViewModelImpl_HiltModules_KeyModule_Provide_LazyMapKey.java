/*
 * Holds MissionPreviewViewModelImpl's fully qualified name as the string key behind KeyModule's
 * lazy class-keyed map entry.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel;

public final class MissionPreviewViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModelImpl";

  static MissionPreviewViewModelImpl keepFieldType;
}
